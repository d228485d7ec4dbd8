/*
 * Shows chart entries one row each: onBindViewHolder copies an entry's id, title, artist and album
 * into the row's text views and has Picasso load its picture.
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
import com.valnevia.item.CcmChartContent.CcmItem;

import java.util.List;

/**
 * The CCM chart: each entry's rank, title, artist, album and picture.
 */
public class CcmItemRecyclerViewAdapter extends RecyclerView.Adapter<CcmItemRecyclerViewAdapter.ViewHolder> {

    private final List<CcmItem> mValues;

    public CcmItemRecyclerViewAdapter(List<CcmItem> items) {
        // The list is kept by reference, so a caller that changes it must notify the adapter for
        // the rows to follow.
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ccm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CcmItem item = mValues.get(position);
        // The id string is what appears as the rank.
        holder.txtRank.setText(item.id);
        holder.txtTitle.setText(item.title);
        holder.txtArtist.setText(item.artist);
        holder.txtAlbum.setText(item.album);
        // an entry without "img" has an empty url, which Picasso refuses
        Picasso.get().load(item.img_url.isEmpty() ? null : item.img_url).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks the views up once when a row is created, so binding a recycled row only sets the texts
     * and the picture.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtRank, txtTitle, txtArtist, txtAlbum;
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            txtRank = view.findViewById(R.id.text_rank);
            txtTitle = view.findViewById(R.id.text);
            txtArtist = view.findViewById(R.id.text_artist);
            txtAlbum = view.findViewById(R.id.text_album);
            imageView = view.findViewById(R.id.image);
        }
    }
}
