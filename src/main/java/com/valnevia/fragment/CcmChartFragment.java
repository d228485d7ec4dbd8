/*
 * Shows a ranked chart list backed by the static CcmChartContent.ITEMS. onCreateView picks a
 * linear or grid layout from the column-count argument, puts the current year and month into the
 * title and starts a NetworkTask. The task fetches the page body with Jsoup in the background.
 * Back on the UI thread it clears the shared items, parses "item_list" into entries ranked by
 * their position and refreshes the adapter.
 */
package com.valnevia.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevia.adapter.CcmItemRecyclerViewAdapter;
import com.valnevia.item.CcmChartContent;
import com.telrovel.hdvideoapp.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Shows the chart entries held in CcmChartContent.ITEMS, which the task refills from a JSON document
 * fetched when the view is created.
 */
public class CcmChartFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1, a single-column linear list, when no arguments are set.
     */
    private int mColumnCount = 1;
    RecyclerView mRecyclerView;
    GridLayoutManager manager;
    CcmItemRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CcmChartFragment() {
    }

    /**
     * Puts the column count in the arguments, which the fragment manager keeps when it recreates
     * the fragment.
     */
    @SuppressWarnings("unused")
    public static CcmChartFragment newInstance(int columnCount) {
        CcmChartFragment fragment = new CcmChartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_chart_list, container, false);

        // Set the adapter
        if (view.findViewById(R.id.ccm_chart_list) instanceof RecyclerView) {
            Context context = view.findViewById(R.id.ccm_chart_list).getContext();
            mRecyclerView = view.findViewById(R.id.ccm_chart_list);
            // Any count of 1 or less, including 0 or negatives, gives a linear list.
            if (mColumnCount <= 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                manager = new GridLayoutManager(context, mColumnCount);
                mRecyclerView.setLayoutManager(manager);
            }
            // The adapter is given CcmChartContent.ITEMS, which the task later clears and refills
            // before notifying it.
            mRecyclerViewAdapter = new CcmItemRecyclerViewAdapter( CcmChartContent.ITEMS);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);

            TextView tv = view.findViewById(R.id.ccmchart_title);

            Calendar calendar = Calendar.getInstance();

            // Calendar months are 0-based, so March gives MONTH 2 and the title shows 3.
            tv.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1)
                    + "월 CCM 탑 100위(멜론 기준)");

            new NetworkTask("http://videoapi.example/gospelvideo_api/my/ccmchart.php").execute();
        }
        return view;
    }
    /**
     * Fetches the chart JSON off the UI thread and rebuilds the chart items from it once the fetch
     * finishes.
     */
    public class NetworkTask extends AsyncTask<Void, Void, String> {

        private String url;

        public NetworkTask(String url) {
            this.url = url;
        }

        @Override
        public String doInBackground(Void... values) {

            // Stays empty if the request fails; parsing "" then throws in onPostExecute and leaves
            // the list empty.
            String str = "";
            try {
                // Sends a desktop-browser user agent and keeps the raw body text, which is parsed
                // as JSON, not as HTML.
                str = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                        .execute().body();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return str;
        }

        //doInBackground 메소드가 끝나면 온다. 전달인자는 백그라운드 작업의 결과값.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The list is cleared and shown empty before parsing, so a failed parse leaves an
                // empty list instead of stale entries.
                CcmChartContent.clearAll();
                mRecyclerViewAdapter.notifyDataSetChanged();

                JSONObject jo = new JSONObject(result);

                JSONArray ja = jo.getJSONArray("item_list");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject joc = ja.getJSONObject(i);

                    // Rank comes from the array position, e.g. index 0 is rank "1"; optString
                    // yields "" for missing fields instead of throwing.
                    String rank = "" + (i + 1);
                    String title = joc.optString("title");
                    String imageUrl = joc.optString("img");
                    String artist = joc.optString("artist");
                    String album = joc.optString("albume");

                    CcmChartContent.addItem(new CcmChartContent.CcmItem(rank, title, imageUrl, artist, album));
                }
                // With no entries the adapter already showed the cleared list, so it is notified
                // again only when items were added.
                if(ja.length() > 0)
                    mRecyclerViewAdapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
