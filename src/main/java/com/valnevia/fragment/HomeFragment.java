/*
 * Builds the home screen: onCreateView sets up four horizontal lists and, when a network is
 * available, starts the HomeSlider background task with an encoded "get_home_videos" request. When
 * the response arrives, the task fills the slider, most-viewed, latest and category lists and then
 * calls setResultSlider, which attaches the adapters and starts the slider's timed auto-advance.
 * The slider adapter reads its pages from Constant.mList, so setResultSlider assigns that field
 * before creating the adapter. The recent list is rebuilt from RecentDatabaseHelper on every
 * onResume, separately from the network request. Buttons and category taps move to other screens
 * by setting MainActivity's pager to fixed page indices.
 */
package com.valnevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnevia.adapter.HomeCatAdapter;
import com.valnevia.adapter.HomeLatestAdapter;
import com.valnevia.adapter.HomeMostViewAdapter;
import com.valnevia.adapter.HomeRecentAdapter;
import com.valnevia.ccmvideoplayer.ActivityVideoDetails;
import com.valnevia.ccmvideoplayer.MainActivity;
import com.valnevia.favorite.RecentDatabaseHelper;
import com.valnevia.item.ItemCategory;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.API;
import com.valnevia.util.Constant;
import com.valnevia.util.EnchantedViewPager;
import com.valnevia.util.ItemOffsetDecoration;
import com.valnevia.util.JsonUtils;
import com.valnevia.util.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    View home_view_1, home_view_2, home_view_3;
    RecyclerView recyclerViewMostVideo, recyclerViewLatestVideo, recyclerViewRecentVideo, recyclerViewCatVideo;
    /**
     * Filled only by HomeSlider.onPostExecute; items are appended and never cleared here, and
     * mRecentList is replaced outright on each resume.
     */
    ArrayList<ItemMostView> mSliderList, mMostViewList, mLatestList, mRecentList;
    ArrayList<ItemCategory> mCatList;
    HomeMostViewAdapter homeMostViewAdapter;
    HomeLatestAdapter homeLatestAdapter;
    HomeCatAdapter homeCatAdapter;
    HomeRecentAdapter homeRecentAdapter;
    /**
     * Assigned only by Loading(); it stays null until that method runs.
     */
    public ProgressDialog pDialog;
    ItemCategory itemCategory;
    ProgressBar mProgressBar;
    ScrollView mScrollView;
    EnchantedViewPager mViewPager;
    CustomViewPagerAdapter mAdapter;
    CircleIndicator circleIndicator;
    /**
     * Tick count that autoPlay keeps raising; taken modulo the slide count to choose the page, so
     * with 3 slides ticks 0,1,2,3,4 show pages 0,1,2,0,1.
     */
    int currentCount = 0;
    private int AD_COUNT = 0;
    Button btnMost, btnLatest, btnRecent;
    RecentDatabaseHelper recentDatabaseHelper;
    LinearLayout lay_recent;

    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Lists are created before any listener, task or onResume can reach them, so the later
        // code never sees a null list.
        mSliderList = new ArrayList<>();
        mMostViewList = new ArrayList<>();
        mLatestList = new ArrayList<>();
        mCatList = new ArrayList<>();
        mRecentList = new ArrayList<>();
        recentDatabaseHelper = new RecentDatabaseHelper(getActivity());

        fragmentManager = requireActivity().getSupportFragmentManager();
        mProgressBar = root.findViewById(R.id.progressBar);
        mScrollView = root.findViewById(R.id.scrollView);
        mViewPager = root.findViewById(R.id.viewPager);
        circleIndicator = root.findViewById(R.id.indicator_unselected_background);
        recyclerViewMostVideo = root.findViewById(R.id.rv_most_video);
        recyclerViewLatestVideo = root.findViewById(R.id.rv_latest_video);
        recyclerViewRecentVideo = root.findViewById(R.id.rv_recent_video);
        recyclerViewCatVideo = root.findViewById(R.id.rv_cat_video);
        btnMost = root.findViewById(R.id.btn_most_video);
        btnLatest = root.findViewById(R.id.btn_latest_video);
        btnRecent = root.findViewById(R.id.btn_recent_video);
        lay_recent = root.findViewById(R.id.lay_recent);

        // Fixed size is off because each list's adapter is set later with a varying item count;
        // nested scrolling is off so vertical drags go to the enclosing ScrollView instead of the
        // horizontal lists.
        recyclerViewMostVideo.setHasFixedSize(false);
        recyclerViewMostVideo.setNestedScrollingEnabled(false);
        recyclerViewMostVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance is shared by all four lists, so they all get the same
        // item_offset spacing.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewMostVideo.addItemDecoration(itemOffsetDecoration);

        recyclerViewLatestVideo.setHasFixedSize(false);
        recyclerViewLatestVideo.setNestedScrollingEnabled(false);
        recyclerViewLatestVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLatestVideo.addItemDecoration(itemOffsetDecoration);

        recyclerViewRecentVideo.setHasFixedSize(false);
        recyclerViewRecentVideo.setNestedScrollingEnabled(false);
        recyclerViewRecentVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecentVideo.addItemDecoration(itemOffsetDecoration);

        recyclerViewCatVideo.setHasFixedSize(false);
        recyclerViewCatVideo.setNestedScrollingEnabled(false);
        recyclerViewCatVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCatVideo.addItemDecoration(itemOffsetDecoration);

        // The numbers are MainActivity page indices: Latest goes to page 2 and Most to page 1, so
        // any change to that pager's page order must be mirrored here.
        btnLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) requireActivity()).mViewPager.setCurrentItem(2);
            }
        });

        btnMost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) requireActivity()).mViewPager.setCurrentItem(1);
            }
        });

        btnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), RecentViewVideoFragment.class);
                startActivity(intent);
            }
        });

        // With no network, no request is sent, the progress bar never appears and every list stays
        // empty with no message.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            // The body is the serialized fields of a new API object plus method_name, turned into
            // a string and Base64 encoded; the task sends it together with the URL passed to
            // execute.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());
            jsonObject.addProperty("method_name", "get_home_videos");
            new HomeSlider(API.toBase64(jsonObject.toString())).execute("https://video-host.example/gospelvideo_api/api.php");
        }

        // Slider styling is applied whether or not data arrives, because it depends only on the
        // view.
        mViewPager.useScale();
        mViewPager.removeAlpha();

        return root;
    }

    /**
     * The request runs on a background thread; onPreExecute and onPostExecute run on the main
     * thread and swap the progress bar with the scroll view before and after it.
     */
    private class HomeSlider extends AsyncTask<String, Void, String> {
        String base64;

        private HomeSlider(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the URL given to execute and base64 is the request body; a null or
            // empty result is handled as "no data" in onPostExecute.
            return JsonUtils.getJSONString(strings[0], this.base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            // A null or empty response only shows a toast, and only while the fragment is
            // attached, since getString needs a context; setResultSlider is not called, so no
            // adapters are set.
            if (s == null || s.length() == 0) {
                if (isAdded()) {
                    showToast(getString(R.string.no_data));
                }
            } else {
                try {
                    // The response must be an object whose HD_VIDEO field holds the arrays
                    // featured_videos, most_viewed, latest_video and all_video_cat; a missing key
                    // throws JSONException, which stops parsing at that point while lists already
                    // filled keep their items.
                    JSONObject mainJson = new JSONObject(s);
                    JSONObject jsonObject = mainJson.getJSONObject("HD_VIDEO");

                    // Every video entry needs all eleven string fields; the thumbnail comes from
                    // video_thumbnail_b and the view count is kept as text.
                    JSONArray jsonArraySlider = jsonObject.getJSONArray("featured_videos");
                    for (int i = 0; i < jsonArraySlider.length(); i++) {
                        JSONObject objSlider = jsonArraySlider.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objSlider.getString("id"));
                        objItem.setCategoryId(objSlider.getString("cat_id"));
                        objItem.setCategoryName(objSlider.getString("category_name"));
                        objItem.setVideoUrl(objSlider.getString("video_url"));
                        objItem.setVideoId(objSlider.getString("video_id"));
                        objItem.setVideoName(objSlider.getString("video_title"));
                        objItem.setDuration(objSlider.getString("video_duration"));
                        objItem.setDescription(objSlider.getString("video_description"));
                        objItem.setImageUrl(objSlider.getString("video_thumbnail_b"));
                        objItem.setType(objSlider.getString("video_type"));
                        objItem.setViewC(objSlider.getString("total_views"));
                        mSliderList.add(objItem);
                    }

                    JSONArray jsonArrayMost = jsonObject.getJSONArray("most_viewed");
                    for (int i = 0; i < jsonArrayMost.length(); i++) {
                        JSONObject objSlider = jsonArrayMost.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objSlider.getString("id"));
                        objItem.setCategoryId(objSlider.getString("cat_id"));
                        objItem.setCategoryName(objSlider.getString("category_name"));
                        objItem.setVideoUrl(objSlider.getString("video_url"));
                        objItem.setVideoId(objSlider.getString("video_id"));
                        objItem.setVideoName(objSlider.getString("video_title"));
                        objItem.setDuration(objSlider.getString("video_duration"));
                        objItem.setDescription(objSlider.getString("video_description"));
                        objItem.setImageUrl(objSlider.getString("video_thumbnail_b"));
                        objItem.setType(objSlider.getString("video_type"));
                        objItem.setViewC(objSlider.getString("total_views"));
                        mMostViewList.add(objItem);
                    }

                    JSONArray jsonArrayLatest = jsonObject.getJSONArray("latest_video");
                    for (int i = 0; i < jsonArrayLatest.length(); i++) {
                        JSONObject objSlider = jsonArrayLatest.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objSlider.getString("id"));
                        objItem.setCategoryId(objSlider.getString("cat_id"));
                        objItem.setCategoryName(objSlider.getString("category_name"));
                        objItem.setVideoUrl(objSlider.getString("video_url"));
                        objItem.setVideoId(objSlider.getString("video_id"));
                        objItem.setVideoName(objSlider.getString("video_title"));
                        objItem.setDuration(objSlider.getString("video_duration"));
                        objItem.setDescription(objSlider.getString("video_description"));
                        objItem.setImageUrl(objSlider.getString("video_thumbnail_b"));
                        objItem.setType(objSlider.getString("video_type"));
                        objItem.setViewC(objSlider.getString("total_views"));
                        mLatestList.add(objItem);
                    }

                    // Category entries use the key cid for the id, unlike the cat_id key used
                    // inside video entries.
                    JSONArray jsonArrayCat = jsonObject.getJSONArray("all_video_cat");
                    for (int i = 0; i < jsonArrayCat.length(); i++) {
                        JSONObject objCat = jsonArrayCat.getJSONObject(i);
                        ItemCategory objItem = new ItemCategory();
                        objItem.setCategoryName(objCat.getString("category_name"));
                        objItem.setCategoryId(objCat.getString("cid"));
                        objItem.setCategoryImageUrl(objCat.getString("category_image"));
                        mCatList.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the catch as well, so whatever was parsed before an error is still
                // shown.
                setResultSlider();
            }
        }
    }

    /**
     * Binds parsed data to the views; the slider is built only when there is at least one featured
     * video and the fragment is attached, while each list adapter only needs a live activity.
     */
    private void setResultSlider() {

        if (!mSliderList.isEmpty()) {
            if (getActivity() != null && isAdded()) {
                // Must be set before the adapter is created, because getCount and instantiateItem
                // read Constant.mList rather than mSliderList.
                Constant.mList = mSliderList;
                mAdapter = new CustomViewPagerAdapter();
                mViewPager.setAdapter(mAdapter);
                circleIndicator.setViewPager(mViewPager);
                // Starts the timed loop that keeps advancing the slider through currentCount.
                autoPlay(mViewPager);
            }
        }

        if (getActivity() != null) {
            homeMostViewAdapter = new HomeMostViewAdapter(getActivity(), mMostViewList);
            recyclerViewMostVideo.setAdapter(homeMostViewAdapter);
        }

        if (getActivity() != null) {
            homeLatestAdapter = new HomeLatestAdapter(getActivity(), mLatestList);
            recyclerViewLatestVideo.setAdapter(homeLatestAdapter);
        }

        if (getActivity() != null) {
            homeCatAdapter = new HomeCatAdapter(getActivity(), mCatList);
            recyclerViewCatVideo.setAdapter(homeCatAdapter);
        }

        // The touch listener is added outside the activity checks. A tap stores the category id,
        // title and position in Constant, then switches MainActivity's pager to page 5 and sets
        // the toolbar title to that category name.
        recyclerViewCatVideo.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewCatVideo, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                itemCategory = mCatList.get(position);
                Constant.CATEGORY_IDD = itemCategory.getCategoryId();
                Constant.CATEGORY_TITLEE = itemCategory.getCategoryName();
                Constant.POS_ID = position;

                ((MainActivity) requireActivity()).mViewPager.setCurrentItem(5);
                ((MainActivity) requireActivity()).setToolbarTitle(Constant.CATEGORY_TITLEE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Uses getActivity() as the context, so callers check isAdded() first, as onPostExecute does.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a blocking dialog that the back button cannot close, because setCancelable(false); it
     * stays until pDialog is dismissed.
     */
    public void Loading() {
        pDialog = new ProgressDialog(requireActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Posts a one-shot runnable that shows the next slide and then calls autoPlay again, forming a
     * loop. The loop stops only when mAdapter is null or the pager has no pages, or when an
     * exception is logged, since nothing reschedules it after that.
     */
    private void autoPlay(final ViewPager viewPager) {
        // advance the slider every 2500 milliseconds
        viewPager.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mAdapter == null || viewPager.getAdapter().getCount() <= 0) {
                        return;
                    }
                    // Example: with 4 slides and currentCount at 5, the page is 5 % 4 = 1, and the
                    // count then becomes 6.
                    int scrollPosition = currentCount % mAdapter.getCount();
                    currentCount++;
                    viewPager.setCurrentItem(scrollPosition);
                    autoPlay(viewPager);
                } catch (Exception e) {
                    Log.e("TAG", "auto scroll pager error.", e);
                }
            }
        }, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        displayDataRecent();
    }

    /**
     * Reloads the recent videos from the database with a new adapter on every resume; the section
     * appears only with two or more entries, so a single recent video keeps it hidden.
     */
    private void displayDataRecent() {
        mRecentList = recentDatabaseHelper.getRecent();
        homeRecentAdapter = new HomeRecentAdapter(getActivity(), mRecentList);
        recyclerViewRecentVideo.setAdapter(homeRecentAdapter);
        if (mRecentList.size() >= 2) {
            lay_recent.setVisibility(View.VISIBLE);
        } else {
            lay_recent.setVisibility(View.GONE);
        }
    }

    /**
     * Makes slider pages from Constant.mList. Each page view is inflated on demand, added to the
     * container and returned as its key, so isViewFromObject only has to compare the view with
     * that key, and destroyItem removes it again.
     */
    private class CustomViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        CustomViewPagerAdapter() {
            // The inflater comes from the activity, so the adapter can only be built while the
            // fragment is attached, which setResultSlider checks.
            inflater = requireActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(final ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.row_slider_item, view, false);

            final ImageView imageView = imageLayout.findViewById(R.id.image);
            final TextView txtName = imageLayout.findViewById(R.id.text);
            final TextView txtCat = imageLayout.findViewById(R.id.text_category);
            final LinearLayout llRoot = imageLayout.findViewById(R.id.rootLayout);
            final TextView txtView = imageLayout.findViewById(R.id.text_view);

            final ItemMostView itemSlider = Constant.mList.get(position);
            txtName.setText(itemSlider.getVideoName());
            // total_views is parsed with Integer.parseInt, so a non-numeric count throws here; the
            // number is formatted by JsonUtils.Format and followed by the views label.
            txtView.setText(JsonUtils.Format(Integer.parseInt(itemSlider.getViewC())) + " " + getResources().getString(R.string.views_text));
            txtCat.setText(itemSlider.getCategoryName());

            // local and server_url entries load the given image URL, and youtube entries build a
            // thumbnail URL from the video id; any other type leaves the image empty.
            if (itemSlider.getType().equals("local")) {
                Picasso.get().load(itemSlider.getImageUrl()).into(imageView);
            } else if (itemSlider.getType().equals("server_url")) {
                Picasso.get().load(itemSlider.getImageUrl()).into(imageView);
            } else if (itemSlider.getType().equals("youtube")) {
                Picasso.get().load("https://img.youtube.com/vi/" + itemSlider.getVideoId() + "/mqdefault.jpg").into(imageView);
            }

            // The tag carries the position, so page 3 is tagged "ENCHANTED_VIEWPAGER_POSITION3".
            imageLayout.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent has no extras; the chosen video id is passed only through the
                    // shared Constant.LATEST_IDD field.
                    Constant.LATEST_IDD = itemSlider.getId();
                    Intent intent = new Intent(getActivity(), ActivityVideoDetails.class);
                    startActivity(intent);
                }
            });

            // Index 0 puts the new page first among the container's children.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
    }
}
