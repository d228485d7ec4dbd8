/*
 * Tests ActivityVideoDetails, which picks its video by the static Constant.LATEST_IDD. It checks
 * the activity's texts and the recent entry it records, and the play intent for a direct url and
 * for a YouTube id. It also checks the favourite button as seen on pager page 6, and the order of
 * the recent list.
 */
package com.valnevia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.ActivityVideoDetails;
import com.valnevia.ccmvideoplayer.MainActivity;
import com.valnevia.favorite.RecentDatabaseHelper;
import com.valnevia.fragment.RecentViewVideoFragment;
import com.valnevia.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The details, favourites and recently viewed videos. */
public class VideoDetailsTest extends AppTest {

    private ActivityVideoDetails open(String id) {
        // Set before setup, since setup has already created the activity and started its loading
        // by the time it returns.
        Constant.LATEST_IDD = id;
        ActivityVideoDetails details = Robolectric.buildActivity(ActivityVideoDetails.class).setup().get();
        // settle runs the details request, so the texts are filled in when open returns.
        settle();
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoAskedForAndRecordsItAsViewed() {
        ActivityVideoDetails details = open("2");
        assertEquals("Amazing Grace", text(details, R.id.text));
        assertEquals("Hymns", text(details, R.id.text_category));
        assertEquals("982 views", text(details, R.id.text_view));
        assertEquals("3:45", text(details, R.id.text_duration));
        // Opening the details alone records the video, and the newest entry sits at index 0.
        assertEquals("2", new RecentDatabaseHelper(details).getRecent().get(0).getId());
    }

    @Test
    public void playOpensTheVideoByItsUrlOrItsYoutubeId() throws Exception {
        open("3").findViewById(R.id.btn_play).performClick();
        Intent play = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Video 3 has a direct url, which the play button opens as it is.
        assertEquals("https://video-host.example/videos/3.mp4", play.getDataString());

        // One YouTube video with an empty video_url, so the play button has only video_id to build
        // the watch address from.
        useCatalog("{\"categories\": [], \"videos\": [{\"id\": \"9\", \"cat_id\": \"1\", \"video_type\": \"youtube\","
                + " \"video_url\": \"\", \"video_id\": \"abc123\", \"video_title\": \"T\", \"video_duration\": \"1:00\","
                + " \"video_description\": \"\", \"video_thumbnail_b\": \"\", \"total_views\": \"5\", \"category_name\": \"\"}]}");
        open("9").findViewById(R.id.btn_play).performClick();
        assertEquals("https://www.youtube.com/watch?v=abc123", nextStartedActivity().getDataString());
    }

    @Test
    public void favouriteButtonAddsAndRemovesAndTheFavouritesPageFollows() {
        MainActivity main = startApp();
        // MainActivity is running so that page 6 can be read after the favourite changes.
        ActivityVideoDetails details = open("4");
        details.findViewById(R.id.btn_favourite).performClick();
        assertEquals(details.getString(R.string.remove_favourite), text(details, R.id.btn_favourite));

        RecyclerView favourites = page(main, 6).findViewById(R.id.rv_video);
        assertEquals("Evening Prayer", name(favourites, 0));

        details.findViewById(R.id.btn_favourite).performClick();
        assertEquals(details.getString(R.string.add_favourite), text(details, R.id.btn_favourite));
        // After the removal, the favourites page is left for page 5 and shown again before its
        // rows are counted.
        page(main, 5);
        assertEquals(0, page(main, 6).<RecyclerView>findViewById(R.id.rv_video).getAdapter().getItemCount());
    }

    @Test
    public void favouritesPageWithNoneShowsTextNo() {
        assertEquals(View.VISIBLE, page(startApp(), 6).findViewById(R.id.text_no).getVisibility());
    }

    @Test
    public void recentListIsNewestFirstWithoutRepeats() {
        open("1");
        open("2");
        // Opening 1 again moves it to the front instead of adding a row: opening 1, 2 and 1 gives
        // 2 rows, with 1 (Holy Morning) first.
        open("1");
        // RecentViewVideoFragment is built as an activity.
        RecentViewVideoFragment recent = Robolectric.buildActivity(RecentViewVideoFragment.class).setup().get();
        settle();
        RecyclerView list = recent.findViewById(R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Holy Morning", name(list, 0));
        assertEquals("Amazing Grace", name(list, 1));
    }
}
