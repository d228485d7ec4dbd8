/*
 * Holds comment records in static shared collections. Callers build immutable CommentItem objects,
 * append them with addItem and empty the store with clearAll before reloading. Because the
 * collections are static, every caller in the process sees the same contents.
 */
package com.valnevia.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  CommentContent {
    public static final List<CommentItem> ITEMS = new ArrayList<>();
    public static final Map<String, CommentItem> ITEM_MAP = new HashMap<>();

    public static void clearAll() {
        ITEMS.clear();
        ITEM_MAP.clear();
    }

    public static void addItem(CommentItem item) {
        ITEMS.add(item);
    }

    public static class CommentItem {
        public final String id;
        public final String comment_author;
        public final String comment_author_email;
        public final String comment_author_url;
        public final String comment_date;
        public final String comment_content;
        public final boolean delete_flag;


        /**
         * The author_profile argument is stored in comment_author_url. All arguments are
         * positional strings, so their order must match this parameter list exactly.
         */
        public CommentItem(String id, String comment_author, String comment_author_email, String author_profile, String comment_date, String comment_content, boolean delete_flag) {
            this.id = id;
            this.comment_author = comment_author;
            this.comment_author_email = comment_author_email;
            this.comment_author_url = author_profile;
            this.comment_date = comment_date;
            this.comment_content = comment_content;
            this.delete_flag = delete_flag;

        }

        /**
         * Converting an item to text yields only the author name.
         */
        @Override
        public String toString() {
            return comment_author;
        }
    }
}
