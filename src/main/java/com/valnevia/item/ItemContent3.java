/*
 * Keeps a static shared list of records, each with a title, link, image and body text. Callers
 * append entries with addItem and empty both collections with clearAll.
 */
package com.valnevia.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemContent3 {

    public static final List<DummyItem3> ITEMS = new ArrayList<DummyItem3>();
    public static final Map<String, DummyItem3> ITEM_MAP = new HashMap<String, DummyItem3>();
    private static final int COUNT = 25;

    public static void clearAll() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(DummyItem3 item) {
        ITEMS.add(item);
    }

    /**
     * Builds a header holding the position, then adds one extra detail line per unit of position.
     * For example, 2 gives the header plus two lines, while 0 or a negative value gives the header
     * alone.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    public static class DummyItem3 {
        public final String title;
        public final String url;
        public final String img;
        public final String content;

        public DummyItem3(String title, String url, String img, String content) {
            this.title = title;
            this.url = url;
            this.img = img;
            this.content = content;
        }
    }
}
