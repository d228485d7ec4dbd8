/*
 * A no-argument callback; its implementer decides what it does.
 */
package com.valnevia.util;

public interface OnLoadMoreListener {
    void onLoadMore();
}
