/*
 * Checks the chart on pager page 3 and the news feed on page 4 with the default sample data. It
 * also checks a chart fetch that fails on the first visit or on a later one, and an
 * ItemListFragment made with one column.
 */
package com.valnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.MainActivity;
import com.valnevia.fragment.ItemListFragment;
import com.valnevia.item.NewsContent;
import com.valnevia.item.UserData;

import org.junit.Test;

/** The CCM chart and the news feed. */
public class ChartAndNewsTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chartListsTheEntriesByRankWithArtistAndAlbumInPlace() {
        View chart = page(startApp(), 3);
        assertTrue(text(chart, R.id.ccmchart_title).contains("CCM"));
        RecyclerView list = chart.findViewById(R.id.ccm_chart_list);
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("2", text(second, R.id.text_rank));
        assertEquals("Shout for Joy", text(second, R.id.text));
        assertEquals("Praise Band", text(second, R.id.text_artist));
        assertEquals("Live Praise", text(second, R.id.text_album));
    }

    @Test
    public void chartThatCannotBeFetchedStaysEmpty() throws Exception {
        // An empty data folder makes the chart fetch fail.
        useCatalog(null);
        RecyclerView list = page(startApp(), 3).findViewById(R.id.ccm_chart_list);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void chartRecreatedWhenTheFetchFailsShowsNoStaleRows() throws Exception {
        MainActivity activity = startApp();
        // Page 3 is filled first; going to page 0, more than one page away, lets the pager destroy
        // page 3's view, so the next visit builds it again.
        page(activity, 3);
        page(activity, 0);
        // The catalog is removed only now, so the rebuilt page's fetch fails while rows from the
        // first visit could still be around.
        useCatalog(null);
        RecyclerView list = page(activity, 3).findViewById(R.id.ccm_chart_list);
        assertEquals(0, list.getAdapter().getItemCount());
        // The child count is checked along with the adapter count, so rows left on screen would
        // also fail the test.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void newsShowsTheFeedAndATapOpensTheLink() {
        MainActivity activity = startApp();
        RecyclerView list = page(activity, 4).findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Choir festival draws thousands", name(list, 0));
        // The feed's items land in the shared static NewsContent.ITEMS, in feed order.
        assertEquals("http://rss.kmib.co.kr/images/teal.png", NewsContent.ITEMS.get(0).img);

        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent open = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://rss.kmib.co.kr/news/2", open.getDataString());
    }

    @Test
    public void newsTakesTheColumnCountItIsMadeWith() {
        MainActivity activity = startApp();
        // commitNow adds the fragment over the activity's content at once, so its view is ready on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ItemListFragment.newInstance(1, new UserData(), "", "60"), "news").commitNow();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("news").requireView().findViewById(R.id.list);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
    }
}
