/*
 * Shows news items one row each: onBindViewHolder sets the title, has Picasso load the picture,
 * and attaches a click listener. That listener hands the tapped item to the
 * OnListFragmentInteractionListener given at construction. MainActivity is one implementation of
 * that listener, and it opens the item's url.
 */
package com.valnevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.R;
import com.valnevia.fragment.ItemListFragment.OnListFragmentInteractionListener;
import com.valnevia.item.NewsContent.NewsItem;

import java.util.List;

/**
 * The news: each item's title and picture. A tap goes to the listener.
 */
public class ItemListRecyclerViewAdapter extends RecyclerView.Adapter<ItemListRecyclerViewAdapter.ViewHolder> {

    private final List<NewsItem> mValues;
    private final OnListFragmentInteractionListener mListener;

    public ItemListRecyclerViewAdapter(List<NewsItem> items, OnListFragmentInteractionListener listener) {
        // A null listener is allowed; taps are then ignored by the check in onClick.
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsItem item = mValues.get(position);
        holder.txtTitle.setText(item.title);
        // a description without a picture gives an empty url, which Picasso refuses
        Picasso.get().load(item.img.isEmpty() ? null : item.img).into(holder.imageView);
        // Set on every bind, so a recycled row reports the item it shows now, held in the final
        // local item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListFragmentInteraction(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the title and image views of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.text);
            imageView = view.findViewById(R.id.image);
        }
    }
}
