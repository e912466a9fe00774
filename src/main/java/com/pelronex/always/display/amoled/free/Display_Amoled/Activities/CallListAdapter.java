/*
 * Binds each entry of the static OverlayFragment.missedCallEntries list to a content_call_list
 * row, with the pair's key in the number view and its value in the time view. The adapter keeps no
 * copy of the data. getItemCount and onBindViewHolder read the shared list on every call, so code
 * that adds to the list must notify the adapter before new rows appear.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.calls.KeyValuePair;
import com.pelronex.always.display.amoled.free.R;

/**
 * Lists the calls recorded in OverlayFragment.missedCallEntries: number and the HH:mm it was
 * recorded at. from names the screen that shows the list.
 */
public final class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.CallViewHolder> {
    /**
     * Used only as the context that inflates rows.
     */
    Activity activity;
    String from;

    public static final class CallViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView time;

        public CallViewHolder(View itemView) {
            super(itemView);
            this.number = itemView.findViewById(R.id.txt_call_number);
            this.time = itemView.findViewById(R.id.txt_call_time);
        }
    }

    public CallListAdapter(Activity activity, String from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public final int getItemCount() {
        // The count is read live from the static list, so an empty list shows no rows and a list
        // that grows shows more rows at the next layout.
        return OverlayFragment.missedCallEntries.size();
    }

    @Override
    public final CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallViewHolder(LayoutInflater.from(activity).inflate(R.layout.content_call_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(CallViewHolder holder, int position) {
        KeyValuePair call = OverlayFragment.missedCallEntries.get(position);
        holder.number.setText(call.key);
        holder.time.setText(call.value);
    }
}
