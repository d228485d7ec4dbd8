/*
 * Keeps news items in static collections for the whole process: addItem appends to ITEMS, which
 * callers read in insertion order, and clearAll empties ITEMS and ITEM_MAP together. NewsItem is
 * an immutable value that holds a title, a url, an image and content text.
 */
package com.valnevia.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static store shared by the whole process; contents persist until clearAll.
 */
public class NewsContent {

    /**
     * Kept in the order of the addItem calls, duplicates included; as a plain ArrayList it is not
     * synchronized.
     */
    public static final List<NewsItem> ITEMS = new ArrayList<NewsItem>();
    public static final Map<String, NewsItem> ITEM_MAP = new HashMap<String, NewsItem>();
    private static final int COUNT = 25;

    public static void clearAll() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    /**
     * Appends to ITEMS only; ITEM_MAP is left as it was, and NewsItem has no id to key it by.
     */
    public static void addItem(NewsItem item) {
        ITEMS.add(item);
    }

    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    public static class NewsItem {
        public final String title;
        public final String url;
        public final String img;
        public final String content;

        /**
         * Each field is stored as given, with no null checks.
         */
        public NewsItem(String title, String url, String img, String content) {
            this.title = title;
            this.url = url;
            this.img = img;
            this.content = content;
        }

        @Override
        public String toString() {
            // String conversion of an item yields its content text, not its title.
            return content;
        }
    }
}
