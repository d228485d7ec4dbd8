/*
 * Shows a news list read from an RSS feed: onCreateView picks a linear or grid layout from the
 * column count, binds the adapter to the shared NewsContent.ITEMS list and starts NetworkTask. The
 * task downloads and parses the feed XML off the main thread, then on the main thread clears
 * NewsContent, refills it with each item's title, link, description and first image, and refreshes
 * the adapter. onAttach requires the host activity to implement OnListFragmentInteractionListener;
 * it runs before onCreateView, so the adapter gets that listener.
 */
package com.valnevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnevia.adapter.ItemListRecyclerViewAdapter;
import com.valnevia.item.NewsContent;
import com.valnevia.item.UserData;
import com.telrovel.hdvideoapp.R;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ItemListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private UserData mUserData;
    private ProgressDialog mProgressDialog;
    private String mUserID;
    private String mFlag;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Default category; onCreate overwrites it with the "category" argument whenever arguments
     * exist, even if that argument is absent.
     */
    private String mCategoryId = "60";

    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;

    GridLayoutManager manager;
    ItemListRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Set to 1 in onCreate; isEnd becomes true when a fetched feed has no items.
     */
    int mPage;
    boolean isEnd = false;
    boolean isRefreshing = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemListFragment() {
    }

    /**
     * Puts every value into the argument bundle so onCreate can read it back after the system
     * recreates the fragment; the UserData is stored with putSerializable.
     */
    public static ItemListFragment newInstance(int columnCount, UserData data, String flag, String category) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putSerializable("user_data", data);
        args.putString("flag", flag);
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: one column, no user data or flag, and category
        // "60".
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mUserData = (UserData) getArguments().getSerializable("user_data");
            mFlag = getArguments().getString("flag");
            mCategoryId = getArguments().getString("category");
        }

        mPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Set the adapter
        View recyclerView = view.findViewById(R.id.list);
        // If the list view is not a RecyclerView, no adapter is set and the feed is never
        // requested.
        if (recyclerView instanceof RecyclerView) {
            Context context = recyclerView.getContext();
            mRecyclerView = (RecyclerView) recyclerView;
            // A count of 0 or 1 gives a vertical list; for example 2 gives a two-column grid.
            if (mColumnCount <= 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                manager = new GridLayoutManager(context, mColumnCount);
                mRecyclerView.setLayoutManager(manager);
            }

            // The adapter gets the static NewsContent.ITEMS list, which the task changes in place,
            // so notifyDataSetChanged is needed after each change.
            mRecyclerViewAdapter = new ItemListRecyclerViewAdapter(NewsContent.ITEMS, mListener);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);

            new NetworkTask("http://rss.kmib.co.kr/data/kmibChrRss.xml").execute();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws while attaching if the host does not implement the listener, so an unsuitable
        // host fails at once.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(NewsContent.NewsItem item);
    }

    public class NetworkTask extends AsyncTask<Void, Void, Document> {

        private String url;

        public NetworkTask(String url) {
            this.url = url;
        }

        @Override
        public Document doInBackground(Void... voids) {
            // Any failure (bad URL, network error, parse error) is caught and printed, and the
            // method returns null.
            Document doc = null;
            try {
                URL url = new URL(this.url);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // keep external entities out of the downloaded feed
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The stream is closed by try-with-resources once parsing finishes or fails.
                try (InputStream in = url.openStream()) {
                    doc = db.parse(new InputSource(in));
                }
                // normalize merges adjacent text nodes, so each element's first child node holds
                // its whole text, which onPostExecute reads.
                doc.getDocumentElement().normalize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return doc;
        }

        @Override
        protected void onPostExecute(Document doc) {
            super.onPostExecute(doc);
            // The list is cleared and refreshed before parsing, so it ends up empty if anything
            // fails; a null document throws here and the catch prints it.
            try {
                NewsContent.clearAll();
                mRecyclerViewAdapter.notifyDataSetChanged();
                // 파싱한 결과 DOM 문서에서 항목 단위로 할당
                NodeList items = doc.getElementsByTagName("item");

                int itemSize = items.getLength();
                for (int idx = 0; idx < itemSize; idx++) {
                    Element item = (Element) items.item(idx);
                    NodeList title = item.getElementsByTagName("title");
                    // Reads the text of the first title element; a missing element or empty text
                    // throws, which ends the loop and keeps the items already added.
                    String mTitle = title.item(0).getChildNodes().item(0).getNodeValue();

                    NodeList link = item.getElementsByTagName("link");
                    String mLink = link.item(0).getChildNodes().item(0).getNodeValue();

                    NodeList description = item.getElementsByTagName("description");
                    String mDescription = description.item(0).getChildNodes().item(0).getNodeValue();

                    // The description is parsed as HTML, and attr("src") gives the src of the
                    // first img that has one, or an empty string if there is none.
                    org.jsoup.nodes.Document descriptionHtml = Jsoup.parse(mDescription);
                    Elements images = descriptionHtml.select("img");
                    String mImageUrl = images.attr("src");

                    NewsContent.addItem(new NewsContent.NewsItem(mTitle, mLink, mImageUrl, mDescription));
                }

                // An empty feed marks the end instead of refreshing the list.
                if (items.getLength() > 0) {
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    isEnd = true;
                }

                isRefreshing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            mSwipeRefreshLayout.setRefreshing(false);
            isRefreshing = false;
        }
    }
}
