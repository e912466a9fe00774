/*
 * Backs a grid of notification icons from a caller-supplied list of NotificationItem, inflating a
 * fresh cell on each getView and tinting each icon white.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelronex.always.display.amoled.free.R;

import java.util.List;

public final class NotificationGridAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes to the caller's list show up at the next getCount and getView.
     */
    private List<NotificationItem> items;

    public NotificationGridAdapter(List<NotificationItem> items) {
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.content_grid_noti, null);

        ImageView iconView = itemView.findViewById(R.id.img_noti);
        // Rows whose description equals this fixed string hide their icon view instead of showing
        // a bitmap.
        if (this.items.get(position).description.equals("com.sink.apps.always.on.display.amoled")) {
            iconView.setVisibility(View.GONE);
        } else {
            try {
                // A null icon leaves the cell with the layout's own image and no tint.
                if (this.items.get(position).icon != null) {
                    iconView.setImageBitmap(this.items.get(position).icon);
                    // SRC_ATOP keeps the bitmap's alpha and paints every visible pixel white.
                    iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception e) {
                // Any exception while setting the image or tint is only printed; the cell is still
                // returned.
                e.printStackTrace();
            }
        }
        return itemView;
    }
}
