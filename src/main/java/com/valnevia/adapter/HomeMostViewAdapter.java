/*
 * Binds and opens videos as RecentViewAdapter does, only with row_home_video as the layout of
 * every row.
 */
package com.valnevia.adapter;

import android.app.Activity;

import com.telrovel.hdvideoapp.R;
import com.valnevia.item.ItemMostView;

import java.util.ArrayList;

/**
 * The home page's row of the most viewed videos.
 */
public class HomeMostViewAdapter extends RecentViewAdapter {

    public HomeMostViewAdapter(Activity activity, ArrayList<ItemMostView> list) {
        super(activity, list, R.layout.row_home_video);
    }
}
