/*
 * Checks that a category's videos arrive in pages. openCategoryOf writes a catalog with one
 * category, cid 7, that holds the given number of videos. It then starts the app, taps that
 * category on the home page and returns the list on page 5. After each scroll to the end, the test
 * waits out the pause before the next page, then counts the rows and reads the toast.
 */
package com.valnevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.ActivityVideoDetails;
import com.valnevia.ccmvideoplayer.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A category's videos, 100 a page, the next page at the list's end. */
public class CategoryPagingTest extends AppTest {

    private RecyclerView openCategoryOf(int videos) throws Exception {
        JsonObject catalog = new JsonObject();
        JsonObject category = new JsonObject();
        category.addProperty("cid", "7");
        category.addProperty("category_name", "Long");
        category.addProperty("category_image", "https://video-host.example/images/red.png");
        catalog.add("categories", new JsonArray());
        catalog.getAsJsonArray("categories").add(category);
        catalog.add("videos", new JsonArray());
        for (int i = 1; i <= videos; i++) {
            JsonObject video = new JsonObject();
            // Fields these tests never look at are present but empty.
            for (String key : new String[]{"video_url", "video_id", "video_duration", "video_description", "video_thumbnail_b"}) {
                video.addProperty(key, "");
            }
            // Ids run from 1 up to videos, and the list shows the highest first: with 150, Video
            // 150 is row 0 and Video 1 is row 149.
            video.addProperty("id", String.valueOf(i));
            video.addProperty("cat_id", "7");
            video.addProperty("video_title", "Video " + i);
            video.addProperty("video_type", "youtube");
            video.addProperty("total_views", String.valueOf(i));
            catalog.getAsJsonArray("videos").add(video);
        }
        useCatalog(catalog.toString());
        MainActivity activity = startApp();
        // The only category is row 0 of the home list; the tap moves the pager to page 5.
        touch(page(activity, 0).findViewById(R.id.rv_cat_video), 0);
        return page(activity, 5).findViewById(R.id.rv_video);
    }

    private void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // The 1200 ms let the waiting load start, and the settle after it runs that load's request
        // and hands its rows to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        settle();
    }

    private String noMoreVideo() {
        return RuntimeEnvironment.getApplication().getString(R.string.no_more_video);
    }

    @Test
    public void longCategoryLoadsTheNextPageAtTheEnd() throws Exception {
        RecyclerView list = openCategoryOf(150);
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals("Video 150", name(list, 0));

        scrollToEnd(list);
        // The 100 rows of the first page plus the remaining 50.
        assertEquals(150, list.getAdapter().getItemCount());

        // Earlier toasts are cleared, so the toast read below comes from this second scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        assertEquals(150, list.getAdapter().getItemCount());
        assertEquals("Video 1", name(list, 149));
        assertEquals(noMoreVideo(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringTheLoadMorePauseDoesNotCrash() throws Exception {
        RecyclerView list = openCategoryOf(150);
        list.scrollToPosition(99);
        settle();
        // The activity goes away while the load is still waiting; the idle then lets that waiting
        // work run, and the test passes if nothing throws.
        app.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void shortCategoryShowsAllAndNoMore() throws Exception {
        RecyclerView list = openCategoryOf(3);
        assertEquals(3, list.getAdapter().getItemCount());
        // Three videos fit on the first page, so the toast appears with no scroll at all.
        assertEquals(noMoreVideo(), ShadowToast.getTextOfLatestToast());

        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(ActivityVideoDetails.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
