/*
 * Stores videos in SQLite, one database file per table name at version 1. Each row holds the
 * video's id for lookups and the whole ItemMostView as Gson JSON. Reads turn that JSON back into
 * objects. RecentDatabaseHelper reuses everything with another table and a reversed order.
 */
package com.valnevia.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.valnevia.item.ItemMostView;

import java.util.ArrayList;

/**
 * The favourite videos, kept in SQLite: a row a video, the video as its JSON.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final String table;
    private final Gson gson = new Gson();

    public DatabaseHelper(Context context) {
        this(context, "favourite");
    }

    DatabaseHelper(Context context, String table) {
        // The file is named after the table, so favourite and recent live in separate databases.
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id AUTOINCREMENT records insertion order; id is not unique, so the table itself allows
        // repeats.
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, video TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts without checking for an existing id; callers check hasVideo or remove first.
     */
    public void addVideo(ItemMostView item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("video", gson.toJson(item));
        getWritableDatabase().insert(table, null, values);
    }

    public void removeVideo(String id) {
        // Deletes every row with that id, however many there are.
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    public boolean hasVideo(String id) {
        // try-with-resources closes the cursor once the count is read.
        try (Cursor cursor = getReadableDatabase().query(table, null, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public ArrayList<ItemMostView> getFavourite() {
        // Ascending _id returns favourites oldest first.
        return getVideos("_id");
    }

    ArrayList<ItemMostView> getVideos(String orderBy) {
        ArrayList<ItemMostView> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"video"}, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // Gson fills fields by name, so ItemMostView's field names are the keys of the
                // stored JSON.
                list.add(gson.fromJson(cursor.getString(0), ItemMostView.class));
            }
        }
        return list;
    }
}
