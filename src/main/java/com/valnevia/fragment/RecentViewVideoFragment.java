/*
 * Lists the recently viewed videos from RecentDatabaseHelper in a vertical RecyclerView with
 * RecentViewAdapter rows. The list is reread every time the screen resumes.
 */
package com.valnevia.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovel.hdvideoapp.R;
import com.valnevia.adapter.RecentViewAdapter;
import com.valnevia.favorite.RecentDatabaseHelper;
import com.valnevia.util.ItemOffsetDecoration;

/**
 * The recently viewed videos, newest first. HomeFragment starts it with an Intent, so it is an
 * Activity.
 */
public class RecentViewVideoFragment extends Activity {

    RecyclerView recyclerView;
    RecentDatabaseHelper recentDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_latest_video);
        setTitle(R.string.recent);

        recentDatabaseHelper = new RecentDatabaseHelper(this);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built in onResume rather than onCreate, so coming back from a video's details shows that
        // video at the top.
        recyclerView.setAdapter(new RecentViewAdapter(this, recentDatabaseHelper.getRecent()));
    }
}
