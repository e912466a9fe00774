/*
 * Binds a caller-supplied list of AdsModel entries to grid cells, loading each image URL with
 * Picasso and opening the entry's playurl through ACTION_VIEW on tap. The constructor keeps the
 * list reference rather than copying it. The caller's later changes therefore appear once the
 * adapter is notified.
 */
package com.pelronex.always.display.amoled.free.startapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of the splash screen's house ads: the image and the name. A tap opens the ad's
 * store link.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {

    private final Context context;
    private final List<AdsModel> ads;

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        // Kept as given; getItemCount reads its size on every call, so an empty list shows an
        // empty grid.
        this.ads = ads;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ads_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it. A recycled holder gets a new
        // listener on its next bind, so a tap always opens the ad the cell currently shows.
        final AdsModel ad = ads.get(position);
        holder.name.setText(ad.name);
        // Picasso fetches the image in the background and sets it into the view when it arrives,
        // so the cell can show briefly without its image.
        Picasso.with(context).load(ad.imgurl).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The context is the application's, so the store or browser opens in a new task.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_ads_app);
            name = itemView.findViewById(R.id.tv_ads_app);
        }
    }
}
