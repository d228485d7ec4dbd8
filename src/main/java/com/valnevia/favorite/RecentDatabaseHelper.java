/*
 * Keeps recently viewed videos in DatabaseHelper's storage, in a table named recent, and reads
 * them newest first.
 */
package com.valnevia.favorite;

import android.content.Context;

import com.valnevia.item.ItemMostView;

import java.util.ArrayList;

/**
 * The recently viewed videos, kept as DatabaseHelper keeps the favourites: newest first, each once.
 */
public class RecentDatabaseHelper extends DatabaseHelper {

    public RecentDatabaseHelper(Context context) {
        super(context, "recent");
    }

    public void addRecent(ItemMostView item) {
        // Delete then insert gives the video a new, larger _id: viewing A, B, then A again leaves
        // B (2) and A (3), read as A, B.
        removeVideo(item.getId());
        addVideo(item);
    }

    public ArrayList<ItemMostView> getRecent() {
        return getVideos("_id DESC");
    }
}
