/*
 * Holds the CCM chart entries as static state: a list in insertion order and a map from id to
 * entry, which addItem fills together and clearAll empties together. The list feeds the rows in
 * order, and the map finds an entry by id. Neither collection is synchronized, so fill and read
 * them on one thread.
 */
package com.valnevia.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static store shared by the whole process; contents persist until clearAll.
 */
public class CcmChartContent {

    public static final List<CcmItem> ITEMS = new ArrayList<CcmItem>();
    public static final Map<String, CcmItem> ITEM_MAP = new HashMap<String, CcmItem>();
    private static final int COUNT = 25;

    /**
     * Clearing both keeps list and map in step; refilling without it doubles the list's entries.
     */
    public static void clearAll() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    /**
     * Keeps list and map in step. A repeated id adds a second list entry, while the map keeps only
     * the later item.
     */
    public static void addItem(CcmItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * An immutable entry: public final fields set once in the constructor.
     */
    public static class CcmItem {
        public final String id;
        public final String title;
        public final String img_url;
        public final String artist;
        public final String album;

        public CcmItem(String id, String title, String img_url, String artist, String album) {
            this.id = id;
            this.title = title;
            this.img_url = img_url;
            this.artist = artist;
            this.album = album;

        }

    }
}
