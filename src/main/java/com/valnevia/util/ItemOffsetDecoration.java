/*
 * Adds an equal pixel gap on all four sides of every RecyclerView item, so neighbouring items end
 * up two offsets apart.
 */
package com.valnevia.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int offset) {
        mItemOffset = offset;
    }

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // Converts a dimension resource to whole pixels for the screen density; for example, 4dp
        // at density 2.0 gives 8.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
