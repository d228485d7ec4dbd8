/*
 * Shows one array of the home answer as a vertical list. newInstance stores the array's name in
 * the arguments. onCreateView starts an empty list and, with a network, posts the Base64
 * get_home_videos request. HomeVideos shows the progress bar, fetches off the main thread, reads
 * the named array under HD_VIDEO, converts each entry with JsonUtils.getVideo and sets a
 * RecentViewAdapter.
 */
package com.valnevia.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrovel.hdvideoapp.R;
import com.valnevia.adapter.RecentViewAdapter;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.API;
import com.valnevia.util.ItemOffsetDecoration;
import com.valnevia.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager's most viewed and latest pages: one list of the home answer (most_viewed or
 * latest_video), one video under another.
 */
public class VideoListFragment extends Fragment {

    private static final String ARG_LIST = "list";
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ArrayList<ItemMostView> mListItem;

    public static VideoListFragment newInstance(String list) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated by the system, unlike constructor fields.
        args.putString(ARG_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_latest_video, container, false);

        // Each new view starts a fresh list and a fresh request, so items are not doubled after
        // the view is rebuilt.
        mListItem = new ArrayList<>();
        progressBar = layout.findViewById(R.id.progressBar);
        recyclerView = layout.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset));

        // Without a network there is no request and no progress bar, and the list never gets an
        // adapter.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
            jsonObject.addProperty("method_name", "get_home_videos");
            new HomeVideos(API.toBase64(jsonObject.toString())).execute("https://video-host.example/gospelvideo_api/api.php");
        }
        return layout;
    }

    private class HomeVideos extends AsyncTask<String, Void, String> {
        String base64;

        private HomeVideos(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            // The progress bar is hidden first in every case; a null activity means the fragment
            // was detached before the answer came.
            if (s == null || getActivity() == null) {
                return;
            }
            try {
                // requireArguments relies on newInstance; a key missing from the answer makes
                // getJSONArray throw.
                JSONArray videos = new JSONObject(s).getJSONObject("HD_VIDEO").getJSONArray(requireArguments().getString(ARG_LIST));
                for (int i = 0; i < videos.length(); i++) {
                    mListItem.add(JsonUtils.getVideo(videos.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set even after a failure, with whatever was parsed, possibly nothing.
            recyclerView.setAdapter(new RecentViewAdapter(getActivity(), mListItem));
        }
    }
}
