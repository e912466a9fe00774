/*
 * Binds each SmsStateHolder in the static OverlayFragment.smsEntries list to a content_msg_list
 * row, with the sender in one TextView and the time in the other. Like the call list, it keeps no
 * copy: the row count and each bound row come from the shared list at the moment RecyclerView asks
 * for them.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.SMS_State.SmsStateHolder;
import com.pelronex.always.display.amoled.free.R;

/**
 * Lists the messages recorded in OverlayFragment.smsEntries: sender and the HH:mm it came in.
 */
public final class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgViewHolder> {
    Activity activity;

    public static final class MsgViewHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView time;

        public MsgViewHolder(View itemView) {
            super(itemView);
            this.sender = itemView.findViewById(R.id.txt_msg_sender);
            this.time = itemView.findViewById(R.id.txt_msg_time);
        }
    }

    public MsgListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return OverlayFragment.smsEntries.size();
    }

    @Override
    public final MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve against it.
        return new MsgViewHolder(LayoutInflater.from(activity).inflate(R.layout.content_msg_list, parent, false));
    }

    @Override
    public final void onBindViewHolder(MsgViewHolder holder, int position) {
        // position lies below the size returned by getItemCount, so the list must not shrink
        // between that count and this bind.
        SmsStateHolder sms = OverlayFragment.smsEntries.get(position);
        holder.sender.setText(sms.sender);
        holder.time.setText(sms.time);
    }
}
