/*
 * Base of the app tests. Before each test it starts StandInServer, registers Picasso's provider
 * and sends AsyncTask work to a paused executor, so background loading runs only inside settle.
 * useCatalog swaps the stubs.data folder, and restoreSampleData puts the first value back.
 * startApp, page and touch each end with settle, so every assertion sees the state after loading.
 */
package com.valnevia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StandInServer;

/**
 * Runs the app as a device would (stand-in server, Picasso's provider, the launcher intent), with its
 * background tasks run on demand by settle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Read once when the class loads, before any test has changed the property.
     */
    private static final String SAMPLE_DATA = System.getProperty("stubs.data");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Queues tasks without running them until runAll is called in settle.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void startDevice() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void restoreSampleData() {
        System.setProperty("stubs.data", SAMPLE_DATA);
    }

    /** The stand-in answers from a folder holding only this catalog (none for null). */
    protected void useCatalog(String json) throws Exception {
        // Each call makes a new empty folder, which the rule deletes after the test.
        File data = folder.newFolder();
        if (json != null) {
            Files.writeString(data.toPath().resolve("catalog.json"), json);
        }
        System.setProperty("stubs.data", data.getPath());
    }

    /** The started app, to take it through its lifecycle. */
    protected ActivityController<MainActivity> app;

    protected MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible; the
        // controller stays in app so that tests can pause or destroy it later.
        app = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle();
        return app.get();
    }

    /** Runs the background tasks, and what they hand to the main thread, until none is left. */
    protected void settle() {
        do {
            // Each pass moves main-thread time on by 10 ms and runs what is due, then runs the
            // queued tasks; the loop stops on the first pass where runAll finds none. A message
            // delayed 1200 ms is never reached this way, so scrollToEnd idles for it on its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (executor.runAll() > 0);
    }

    /** Shows a page of the pager and returns its fragment's view. */
    protected View page(MainActivity activity, int position) {
        activity.mViewPager.setCurrentItem(position);
        settle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position;
        // for a page not yet made this gives null, and the chained call throws a
        // NullPointerException.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.mViewPager.getId() + ":" + position).requireView();
    }

    /** A finger's tap on a row, as RecyclerView's touch listeners see it. */
    protected void touch(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre: a row at left 0 with width 360, top 100 and height 80 is touched at
        // (180, 140).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one point, 50 ms apart, make a single tap, far short of a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    protected Intent nextStartedActivity() {
        // Takes the oldest activity start not yet taken off the list, or gives null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String name(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.text)).getText().toString();
    }
}
