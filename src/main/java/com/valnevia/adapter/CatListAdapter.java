/*
 * Adds endless scrolling to RecentViewAdapter's video rows. A scroll listener on the given
 * RecyclerView watches for the last row, sets the loading flag and asks the listener for more.
 * setLoaded clears the flag, so reaching the end of the list can ask again. Null entries get their
 * own view type and a plain loading row that is never bound.
 */
package com.valnevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovel.hdvideoapp.R;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * The videos of a category, where a null entry is the loading row. When the last row comes into
 * view it calls its OnLoadMoreListener once, and not again until setLoaded().
 */
public class CatListAdapter extends RecentViewAdapter {

    private static final int VIEW_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading = false;

    public CatListAdapter(Activity activity, ArrayList<ItemMostView> list, RecyclerView recyclerView) {
        super(activity, list);
        // The RecyclerView must already hold a LinearLayoutManager when this runs; any other
        // manager fails the cast, and a missing one leaves null for onScrolled.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 10 rows and row 9 as the last visible one, 9 + 1 >= 10 fires; while loading
                // is true, further scrolls are ignored.
                if (!loading && layoutManager.findLastVisibleItemPosition() + 1 >= getItemCount()) {
                    // Set before the listener check, so even with no listener the adapter stays
                    // locked until setLoaded.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Video rows use type 0, which RecentViewAdapter's onCreateViewHolder turns into a
        // VideoHolder.
        return list.get(position) == null ? VIEW_LOADING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row's holder is not a VideoHolder and has nothing to fill, and the
        // superclass casts every holder it binds.
        if (holder instanceof VideoHolder) {
            super.onBindViewHolder(holder, position);
        }
    }
}
