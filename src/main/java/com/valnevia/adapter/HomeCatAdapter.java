/*
 * Shows categories one row each: onBindViewHolder puts the category name in the row's text view
 * and has Picasso load its picture address into the image view. No tap listener is set in this
 * adapter.
 */
package com.valnevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.R;
import com.valnevia.item.ItemCategory;

import java.util.ArrayList;

/**
 * The home page's row of categories: each one's picture and name. HomeFragment handles the taps.
 */
public class HomeCatAdapter extends RecyclerView.Adapter<HomeCatAdapter.ViewHolder> {

    private final ArrayList<ItemCategory> list;

    public HomeCatAdapter(Activity activity, ArrayList<ItemCategory> list) {
        // The list is held by reference; getItemCount follows its size, so additions need a notify
        // call to appear.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemCategory item = list.get(position);
        holder.txtName.setText(item.getCategoryName());
        // The picture address is passed to Picasso as it is, with no check for an empty value.
        Picasso.get().load(item.getCategoryImageUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the image and text views once per created row, so rebinding a recycled row skips the
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            txtName = itemView.findViewById(R.id.text);
        }
    }
}
