/*
 * Fills a list of clock style previews: every row inflates the same item layout and hands its
 * inner LinearLayout to ClockStyler with the row position, which decides the look. Rows carry no
 * data object; the position alone identifies a style.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ClockStyler;
import com.pelronex.always.display.amoled.free.R;

public final class ClockListAdapter extends BaseAdapter {
    private static Context context;
    private ClockStyler clockStyler;
    private int count;
    private LayoutInflater inflater;

    public ClockListAdapter(Context context) {
        ClockListAdapter.context = context;
        this.clockStyler = new ClockStyler();
        // Fixed row count, so getView passes positions 0 to 22 to ClockStyler.
        this.count = 23;
        this.inflater = (LayoutInflater) ClockListAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.count;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.content_clock_adapter, null);
        LinearLayout styleLayout = itemView.findViewById(R.id.linear_clocklist);
        // Uses the static context stored by the most recent constructor call of any
        // ClockListAdapter.
        this.clockStyler.applyStyle(position, styleLayout, context);
        return itemView;
    }
}
