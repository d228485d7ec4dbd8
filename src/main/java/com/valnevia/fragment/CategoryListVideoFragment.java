/*
 * Lists the videos of the category in Constant.CATEGORY_IDD, loading them page by page from a
 * remote API. Each request is a JSON object built from the fields of a new API instance plus
 * method_name, cat_id and page; it is Base64-encoded and handed to a getSubCat task together with
 * the endpoint URL. The task parses the "HD_VIDEO" array into mListItem and works out from "num"
 * whether more pages exist. On the first load it builds the adapter through displayData, and on
 * later loads it only refreshes that adapter. The adapter's load-more callback and the task share
 * the isFirst, page and isLoadMore state.
 */
package com.valnevia.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevia.adapter.CatListAdapter;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.API;
import com.valnevia.util.Constant;
import com.valnevia.util.ItemOffsetDecoration;
import com.valnevia.util.JsonUtils;
import com.valnevia.util.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrovel.hdvideoapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListVideoFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<ItemMostView> mListItem;
    CatListAdapter catListAdapter;
    ProgressBar progressBar;
    /**
     * Total number of pages for the category, recomputed after every response from the last "num"
     * value parsed.
     */
    int pageCount;
    LinearLayoutManager lLayout;
    /**
     * isLoadMore permits another page request; isFirst marks the initial load, which shows the
     * progress bar and creates the adapter instead of refreshing it.
     */
    boolean isLoadMore = false,isFirst = true;
    /**
     * page is the 1-based page last requested; videoCount keeps the latest "num" value, even
     * across responses that carry no items.
     */
    int page = 1,videoCount;

    public CategoryListVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_latest_video, container, false);

        // The adapter is later built over this same list, so items appended by the task appear
        // once the adapter is notified.
        mListItem = new ArrayList<>();

        progressBar = layout.findViewById(R.id.progressBar);

        recyclerView = layout.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        lLayout = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lLayout);

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Reset on every view creation so a recreated view starts again from page 1 with the
        // progress bar and a new adapter.
        isFirst = true;
        page = 1;
        // request the videos of the selected category
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
        // Gson serialises the API object's fields as the base of the request, and this method,
        // category and page are added on top.
        jsonObject.addProperty("method_name", "get_video_by_cat_id");
        jsonObject.addProperty("cat_id", Constant.CATEGORY_IDD);
        jsonObject.addProperty("page", page);
        // Without a network no task starts, so the list stays empty and nothing here retries.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            // The Base64 payload goes to the task's constructor and the URL is passed to execute,
            // so doInBackground receives it as params[0].
            new getSubCat(API.toBase64(jsonObject.toString())).execute("https://videoapi.example/gospelvideo_api/api.php");
            Log.e("ddd",""+API.toBase64(jsonObject.toString()));
        }

        return layout;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Repeats the first-page request of onCreateView, but only while no items have been loaded.
     */
    private void displayDataRecent() {

        if(mListItem.size() == 0){
            // request the videos of the selected category
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
            jsonObject.addProperty("method_name", "get_video_by_cat_id");
            jsonObject.addProperty("cat_id", Constant.CATEGORY_IDD);
            jsonObject.addProperty("page", page);
            if (JsonUtils.isNetworkAvailable(requireActivity())) {
                new getSubCat(API.toBase64(jsonObject.toString())).execute("https://videoapi.example/gospelvideo_api/api.php");
                Log.e("ddd",""+API.toBase64(jsonObject.toString()));
            }
        }


    }

    /**
     * Creates the adapter over mListItem and installs the load-more handler, so it is meant to run
     * once per view, after the first page has arrived.
     */
    private void displayData() {


        // The task can finish after the fragment has left its activity, and then no adapter is
        // built.
        if (getActivity() == null) {
            return;
        }

        catListAdapter = new CatListAdapter(getActivity(),mListItem,recyclerView);
        recyclerView.setAdapter(catListAdapter);

        catListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLoadMore) {
                    // A null entry is appended as a placeholder row; the insert is announced
                    // through post so it happens on a later UI pass rather than inside the current
                    // callback.
                    mListItem.add(null);
                    recyclerView.post(new Runnable() {
                        public void run() {
                            catListAdapter.notifyItemInserted(mListItem.size() - 1);
                        }
                    });
                    // After 1200 ms the placeholder is removed again, on the assumption that it is
                    // still the last entry, and only then is the next page requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListItem.remove(mListItem.size() - 1);
                            // After removal the size equals the placeholder's old index, e.g. 20
                            // items plus the null give 21, index 20 is removed and 20 is notified.
                            catListAdapter.notifyItemRemoved(mListItem.size());

                            if (getActivity() != null && JsonUtils.isNetworkAvailable(requireActivity())) {
                                // Clearing isFirst keeps the task from hiding the list and makes
                                // it refresh the existing adapter instead of building a new one.
                                isFirst = false;
                                // page only advances when a request is actually sent, so a missing
                                // network leaves the same page to be tried on the next scroll.
                                page += 1;
                                // request the next page of the category
                                JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
                                jsonObject.addProperty("method_name", "get_video_by_cat_id");
                                jsonObject.addProperty("cat_id", Constant.CATEGORY_IDD);
                                jsonObject.addProperty("page", page);
                                if (JsonUtils.isNetworkAvailable(requireActivity())) {
                                    new getSubCat(API.toBase64(jsonObject.toString())).execute("https://videoapi.example/gospelvideo_api/api.php");
                                }
                            }
                        }

                    }, 1200);
                } else {
                    // With no pages left, each load-more trigger only shows a message.
                    if (getActivity() != null) {
                        Toast.makeText(requireActivity(), getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Performs one page request: it fetches in the background, then appends the parsed items and
     * updates the paging state on the UI thread.
     */
    private class getSubCat extends AsyncTask<String, Void, String> {
        String base64;

        private getSubCat(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first load swaps the list for the progress bar; later pages use the
            // placeholder row instead.
            if(isFirst){
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the endpoint URL and base64 the encoded request; the result is null or
            // the raw JSON text.
            return JsonUtils.getJSONString(params[0],base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(isFirst){
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // A null response adds nothing, but pageCount and isLoadMore are still recomputed from
            // the previous videoCount.
            if (s != null) {
                try {
                    JSONObject objJson = new JSONObject(s);

                    // A missing "HD_VIDEO" array or field throws; the exception is caught below,
                    // and items added before the failure stay in the list.
                    JSONArray jsonArray_list = objJson.getJSONArray("HD_VIDEO");
                    for (int i = 0; i < jsonArray_list.length(); i++) {
                        JSONObject objJson_list = jsonArray_list.getJSONObject(i);

                        ItemMostView itemMostView = new ItemMostView();

                        // Each item carries "num"; the value from the last item is the one used
                        // for the page count.
                        videoCount = objJson_list.getInt("num");

                        itemMostView.setId(objJson_list.getString("id"));
                        itemMostView.setCategoryId(objJson_list.getString("cat_id"));
                        itemMostView.setCategoryName(objJson_list.getString("category_name"));
                        itemMostView.setVideoUrl(objJson_list.getString("video_url"));
                        itemMostView.setVideoId(objJson_list.getString("video_id"));
                        itemMostView.setVideoName(objJson_list.getString("video_title"));
                        itemMostView.setDuration(objJson_list.getString("video_duration"));
                        itemMostView.setDescription(objJson_list.getString("video_description"));
                        itemMostView.setImageUrl(objJson_list.getString("video_thumbnail_b"));
                        itemMostView.setType(objJson_list.getString("video_type"));
                        itemMostView.setViewC(objJson_list.getString("total_views"));

                        mListItem.add(itemMostView);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, and the paging update below still runs.
                    e.printStackTrace();
                }
            }
            // Page count is the ceiling of num / 100. For example, num = 250 gives 2 + 1 = 3
            // pages, and num = 200 gives 2. With num still 0, pageCount is 0 and no further pages
            // are requested.
            pageCount = videoCount / 100 + (videoCount % 100 == 0 ? 0 : 1);
            // For example, page 1 with pageCount 3 allows loading more, while page 3 with
            // pageCount 3 does not, and the next trigger shows the no-more-video message.
            isLoadMore = page < pageCount;

            // The first response builds the adapter; later responses refresh the existing adapter
            // and call its setLoaded.
            if(isFirst){
                displayData();
            }else
            {
                catListAdapter.notifyDataSetChanged();
                catListAdapter.setLoaded();
            }
        }
    }
}
