/*
 * Covers MainActivity's home page with the default sample data. It checks what the slider and the
 * lists show once loading settles, and the no_data toast when the request fails. It also checks
 * the buttons that switch the pager or start RecentViewVideoFragment, and the taps that set
 * Constant fields and open the details. Last comes the recent row, which needs two stored videos
 * before it shows.
 */
package com.valnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.ActivityVideoDetails;
import com.valnevia.ccmvideoplayer.MainActivity;
import com.valnevia.favorite.RecentDatabaseHelper;
import com.valnevia.fragment.RecentViewVideoFragment;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.Constant;
import com.valnevia.util.EnchantedViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, the home page and where its buttons and taps lead. */
public class HomeTest extends AppTest {

    @Test
    public void startsOnTheHomePageFilledFromTheCatalog() {
        MainActivity activity = startApp();
        assertEquals(0, activity.mViewPager.getCurrentItem());
        View home = page(activity, 0);

        EnchantedViewPager slider = home.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getCount());
        // Slides are found by EnchantedViewPager's tag, here ENCHANTED_VIEWPAGER_POSITION followed
        // by 0.
        View firstSlide = slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
        assertEquals("Holy Morning", ((TextView) firstSlide.findViewById(R.id.text)).getText().toString());
        assertEquals("15.2K views", ((TextView) firstSlide.findViewById(R.id.text_view)).getText().toString());
        // useScale shrinks the page beside the shown one; removeAlpha keeps it opaque
        View nextSlide = slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION1");
        assertTrue(nextSlide.getScaleX() < 1);
        assertEquals(1f, nextSlide.getAlpha(), 0);
        // Letting 5000 ms pass on the main looper moves the slider from slide 0 to slide 1, so the
        // slider turns by itself within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, slider.getCurrentItem());

        RecyclerView mostViewed = home.findViewById(R.id.rv_most_video);
        assertEquals(5, mostViewed.getAdapter().getItemCount());
        assertEquals("Shout for Joy", name(mostViewed, 0));
        assertEquals("How Great Thou Art", name(home.findViewById(R.id.rv_latest_video), 0));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_cat_video)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void noAnswerShowsNoData() throws Exception {
        // An empty data folder makes the home request fail; the toast is the only thing checked.
        useCatalog(null);
        startApp();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsLeadToTheMostViewedLatestAndRecentPages() {
        MainActivity activity = startApp();
        View home = page(activity, 0);

        // The button switches the pager to page 1 instead of starting an activity, and settle lets
        // that page load.
        home.findViewById(R.id.btn_most_video).performClick();
        settle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        RecyclerView mostViewed = page(activity, 1).findViewById(R.id.rv_video);
        assertEquals(5, mostViewed.getAdapter().getItemCount());
        assertEquals("Shout for Joy", name(mostViewed, 0));
        assertEquals("Holy Morning", name(mostViewed, 1));

        page(activity, 0).findViewById(R.id.btn_latest_video).performClick();
        settle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertEquals("How Great Thou Art", name(page(activity, 2).findViewById(R.id.rv_video), 0));

        // Going to page 2 lets the pager destroy page 0's view, so the button is looked up in a
        // fresh view.
        page(activity, 0).findViewById(R.id.btn_recent_video).performClick();
        // RecentViewVideoFragment is started as an activity, so it shows up as the started
        // component.
        assertEquals(RecentViewVideoFragment.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryTapShowsItsVideosUnderItsName() {
        MainActivity activity = startApp();
        // touch() sends a real down and up, so the category list's touch handling sees a tap; row
        // 1 is Hymns, with id 2.
        touch(page(activity, 0).findViewById(R.id.rv_cat_video), 1);

        assertEquals(5, activity.mViewPager.getCurrentItem());
        assertEquals("Hymns", activity.getTitle().toString());
        // The category id is kept in a static field for whatever reads it next.
        assertEquals("2", Constant.CATEGORY_IDD);
        RecyclerView videos = page(activity, 5).findViewById(R.id.rv_video);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("How Great Thou Art", name(videos, 0));
    }

    @Test
    public void videoTapOpensItsDetails() {
        MainActivity activity = startApp();
        View home = page(activity, 0);

        home.findViewById(R.id.viewPager).findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0").findViewById(R.id.rootLayout).performClick();
        assertEquals(ActivityVideoDetails.class.getName(), nextStartedActivity().getComponent().getClassName());
        // LATEST_IDD takes the id of the tapped video, 1 for the first slide and 4 for the second
        // latest row; VideoDetailsTest shows the details activity choosing its video by this
        // field.
        assertEquals("1", Constant.LATEST_IDD);

        RecyclerView latest = home.findViewById(R.id.rv_latest_video);
        latest.getLayoutManager().findViewByPosition(1).performClick();
        // Each nextStartedActivity call takes one start off the list, so this is the start from
        // the second tap.
        assertNotNull(nextStartedActivity());
        assertEquals("4", Constant.LATEST_IDD);
    }

    @Test
    public void recentRowShowsFromTwoViewedVideos() {
        // Videos are written straight into the app's recent database, so they count as viewed
        // without being opened.
        RecentDatabaseHelper recent = new RecentDatabaseHelper(RuntimeEnvironment.getApplication());
        recent.addRecent(video("1"));
        View home = page(startApp(), 0);
        // One stored video is not enough, and the row stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.lay_recent).getVisibility());

        recent.addRecent(video("2"));
        // A second MainActivity reads the database again, now with two videos in it.
        MainActivity activity = startApp();
        home = page(activity, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_recent).getVisibility());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_recent_video)).getAdapter().getItemCount());
    }

    /**
     * A small video with an id, a name, type server_url, an image and 10 views; every other field
     * keeps ItemMostView's defaults.
     */
    static ItemMostView video(String id) {
        ItemMostView item = new ItemMostView();
        item.setId(id);
        item.setVideoName("Video " + id);
        item.setType("server_url");
        item.setImageUrl("https://video-host.example/images/red.png");
        item.setViewC("10");
        return item;
    }
}
