/*
 * Shows a list of ItemMostView videos one row each and is the base of the category and home-page
 * video adapters. The row layout comes from the constructor, row_video by default, and every row
 * gets a VideoHolder. On bind it fills the title, formatted view count, duration and thumbnail. A
 * tap stores the video id in Constant.LATEST_IDD and starts ActivityVideoDetails, which reads that
 * id.
 */
package com.valnevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.R;
import com.valnevia.ccmvideoplayer.ActivityVideoDetails;
import com.valnevia.item.ItemMostView;
import com.valnevia.util.Constant;
import com.valnevia.util.JsonUtils;

import java.util.ArrayList;

/**
 * A row a video: its picture, title, views and duration. A tap opens the video's details.
 */
public class RecentViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so subclasses such as CatListAdapter work on the same list and activity.
     */
    final Activity activity;
    final ArrayList<ItemMostView> list;
    private final int layout;

    public RecentViewAdapter(Activity activity, ArrayList<ItemMostView> list) {
        this(activity, list, R.layout.row_video);
    }

    /**
     * Package-private, so only classes in this package choose another row layout.
     */
    RecentViewAdapter(Activity activity, ArrayList<ItemMostView> list, int layout) {
        this.activity = activity;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemMostView item = list.get(position);
        // Every holder made here is a VideoHolder; a subclass adding other view types must keep
        // them out of this method.
        VideoHolder videoHolder = (VideoHolder) holder;
        videoHolder.txtName.setText(item.getVideoName());
        // getViewC must hold a decimal integer for Integer.parseInt; JsonUtils.Format renders the
        // number and the views label follows it.
        videoHolder.txtView.setText(JsonUtils.Format(Integer.parseInt(item.getViewC())) + " " + activity.getString(R.string.views_text));
        videoHolder.txtDuration.setText(item.getDuration());
        Picasso.get().load(item.getThumbnailUrl()).into(videoHolder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id travels through a static field rather than the Intent, so it must be set
                // before startActivity.
                Constant.LATEST_IDD = item.getId();
                activity.startActivity(new Intent(activity, ActivityVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView txtName, txtView, txtDuration;

        VideoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            txtName = itemView.findViewById(R.id.text);
            txtView = itemView.findViewById(R.id.text_view);
            // The layout passed to the constructor must contain all four of these ids.
            txtDuration = itemView.findViewById(R.id.text_duration);
        }
    }
}
