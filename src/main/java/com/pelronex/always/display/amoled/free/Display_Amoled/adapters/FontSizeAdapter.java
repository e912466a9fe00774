/*
 * Lists fourteen font sizes as cards in a RecyclerView and reports a tapped row's position to the
 * hosting context, which must implement FontSelectListener. Each bind writes the size label,
 * installs a click handler for that position, and paints the row as selected or unselected from
 * BlockerPreferences. A tap highlights the card at once, calls the listener, then rebinds every
 * row.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.Constants;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.R;

/**
 * RecyclerView list of 14 point sizes. The selected row is the position equal to
 * BlockerPreferences.getFontSize().
 */
public final class FontSizeAdapter extends RecyclerView.Adapter {
    static Context context;
    FontSelectListener listener;
    private int count;
    private Constants constants;
    private BlockerPreferences preferences;

    public static final class SizeViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        private final ImageView checkIcon;
        final CardView card;

        public SizeViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txt_fontstyle);
            this.checkIcon = itemView.findViewById(R.id.img_fontsel);
            this.card = this.itemView.findViewById(R.id.crd_font);
        }
    }

    public FontSizeAdapter(Context context) {
        FontSizeAdapter.context = context;
        this.constants = new Constants();
        this.preferences = new BlockerPreferences(FontSizeAdapter.context);
        this.count = 14;
        // The context must implement FontSelectListener; otherwise this cast throws
        // ClassCastException and the adapter is never built.
        this.listener = (FontSelectListener) context;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but not attached; RecyclerView adds
        // them itself.
        return new SizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_fonts_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SizeViewHolder sizeHolder = (SizeViewHolder) holder;
        StringBuilder sizeTextBuilder = new StringBuilder();

        // Font size in points shown for each list position
        int size = 12;
        // Position maps to points through the chain below; the final else (20) is only reached
        // past 13, which getItemCount's 14 never yields.
        if (position == 0) {
            size = 6;
        } else if (position == 1) {
            size = 8;
        } else if (position == 2) {
            size = 9;
        } else if (position == 3) {
            size = 11;
        } else if (position == 4) {
            size = 12;
        } else if (position == 5) {
            size = 14;
        } else if (position == 6) {
            size = 16;
        } else if (position == 7) {
            size = 18;
        } else if (position == 8) {
            size = 24;
        } else if (position == 9) {
            size = 30;
        } else if (position == 10) {
            size = 36;
        } else if (position == 11) {
            size = 48;
        } else if (position == 12) {
            size = 60;
        } else if (position == 13) {
            size = 72;
        } else {
            size = 20;
        }
        // Example: position 8 gives size 24 and the label "24 pt".
        sizeHolder.label.setText(sizeTextBuilder.append(size).append(" pt").toString());

        // Each bind replaces the card's listener, so a recycled card reports the position of its
        // latest bind.
        sizeHolder.card.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The listener receives the list position, not the point size: the "24 pt" row
                // passes 8, not 24.
                FontSizeAdapter.this.listener.onSizeSelected(position);
                sizeHolder.card.setBackground(FontSizeAdapter.context.getResources().getDrawable(R.drawable.gradiant_bg));
                sizeHolder.label.setTextColor(FontSizeAdapter.context.getResources().getColor(R.color.white));
                // The rebind moves the highlight to the position equal to
                // BlockerPreferences.getFontSize(). The highlight set above lasts only if
                // onSizeSelected changes that value.
                FontSizeAdapter.this.notifyDataSetChanged();
            }
        });

        // The stored font size is compared as a row index, so a stored 5 highlights the "14 pt"
        // row. Both branches set the check icon, background and text color, so a recycled card
        // never keeps the previous row's look.
        if (position == BlockerPreferences.getFontSize()) {
            sizeHolder.checkIcon.setImageResource(R.drawable.luko_cb_on);
            sizeHolder.card.setBackground(context.getResources().getDrawable(R.drawable.gradiant_bg));
            sizeHolder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            sizeHolder.checkIcon.setImageResource(R.drawable.luko_cb_off);
            sizeHolder.card.setBackground(context.getResources().getDrawable(R.drawable.background_fill));
            sizeHolder.label.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
