/*
 * Lists 27 font previews as cards and reports a tapped row's position to the hosting context as a
 * FontSelectListener. Each bind sets the row's typeface from FontLoader, a sample text, a click
 * handler, and the selected or unselected look. The selected row is the one whose position equals
 * DigitalClocksActivity.defaultStyle, so the highlight follows that static field rather than a
 * stored preference.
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

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.FontLoader;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.R;

public final class FontStyleAdapter extends RecyclerView.Adapter {
    static Context context;
    private FontLoader fontLoader;
    FontSelectListener listener;
    private int count;

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        private final ImageView checkIcon;
        final CardView card;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.txt_fontstyle);
            this.checkIcon = itemView.findViewById(R.id.img_fontsel);
            this.card = itemView.findViewById(R.id.crd_font);
        }
    }

    public FontStyleAdapter(Context context) {
        FontStyleAdapter.context = context;
        this.fontLoader = new FontLoader();
        // FontLoader.getFont is called with positions 0 to 26.
        this.count = 27;
        // Throws ClassCastException if the context does not implement FontSelectListener.
        this.listener = (FontSelectListener) context;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_fonts_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FontViewHolder fontHolder = (FontViewHolder) holder;
        fontHolder.label.setTypeface(FontLoader.getFont(context, position));
        // Only the last font has its text replaced. Every other position shows the layout text
        // in its own typeface, also in a row last bound to the last font.
        if (position == 26) {
            fontHolder.label.setText("ABC");
        } else {
            // Every other font shows the clock sample "12:45"; setting text in both branches
            // resets a recycled row that last showed "ABC".
            fontHolder.label.setText("12:45");
        }
        fontHolder.card.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The listener gets the row position; which font becomes current is up to its
                // implementation.
                FontStyleAdapter.this.listener.onStyleSelected(position);
                fontHolder.card.setBackground(FontStyleAdapter.context.getResources().getDrawable(R.drawable.gradiant_bg));
                fontHolder.label.setTextColor(FontStyleAdapter.context.getResources().getColor(R.color.white));
                // The rebind repaints all rows from defaultStyle, so the highlight just set
                // survives only if the listener changed that field to this position.
                FontStyleAdapter.this.notifyDataSetChanged();
            }
        });

        // All three properties are set in both branches so recycled cards lose the previous row's
        // look.
        if (position == DigitalClocksActivity.defaultStyle) {
            fontHolder.checkIcon.setImageResource(R.drawable.luko_cb_on);
            fontHolder.card.setBackground(context.getResources().getDrawable(R.drawable.gradiant_bg));
            fontHolder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            fontHolder.checkIcon.setImageResource(R.drawable.luko_cb_off);
            fontHolder.card.setBackground(context.getResources().getDrawable(R.drawable.background_fill));
            fontHolder.label.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
