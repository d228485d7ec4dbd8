/*
 * Shows the favourite videos from DatabaseHelper in a one-column grid. The list is read again and
 * a new adapter is set on every onResume, so changes made while the fragment was hidden show when
 * it returns. A "no items" text is shown instead when the list is empty.
 */
package com.valnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevia.adapter.RecentViewAdapter;
import com.valnevia.favorite.DatabaseHelper;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.ItemOffsetDecoration;
import com.telrovel.hdvideoapp.R;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    public RecyclerView recyclerView;
    RecentViewAdapter recentViewAdapter;
    ArrayList<ItemMostView> mListItem;
    DatabaseHelper databaseHelper;
    TextView textView;

    public FavoriteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_favorite_video, container, false);

        mListItem = new ArrayList<>();
        // Built once per view and queried on every resume.
        databaseHelper = new DatabaseHelper(getActivity());

        recyclerView = layout.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A one-column grid behaves like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                1));

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Holds the message shown only when there are no favourites.
        textView = layout.findViewById(R.id.text_no);


        return layout;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the favourites on every resume and replaces the list with the returned one.
        mListItem = databaseHelper.getFavourite();
        displayData();

    }

    private void displayData() {


        // A new adapter is built because mListItem now refers to a different list than any earlier
        // adapter holds.
        recentViewAdapter = new RecentViewAdapter(getActivity(), mListItem);
        recyclerView.setAdapter(recentViewAdapter);

        // The adapter's count mirrors the favourites just read, so zero entries show the empty
        // message.
        if (recentViewAdapter.getItemCount() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


}
