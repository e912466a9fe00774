/*
 * Shows the stored apps in a RecyclerView list, with an icon, a name and a check box on each row,
 * and lets the user flip a row's selection. Binding reads each AppInfo from the shared list. A
 * click on the check box writes the flipped STATUS to the package_list table through
 * PackageDatabase, then updates the same AppInfo in memory and tells the ToggleListener whether a
 * selection was added or removed. STATUS 0 is the checked state everywhere in this adapter.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;
import com.pelronex.always.display.amoled.free.R;

import java.util.ArrayList;

public final class PackageListAdapter extends RecyclerView.Adapter {
    /**
     * Opened from the constructor's context; each click takes a writable handle and closes it
     * right after the update.
     */
    PackageDatabase database;
    ArrayList<AppInfo> packages;
    ToggleListener listener;

    public PackageListAdapter(Context context, ArrayList<AppInfo> packages, ToggleListener listener) {
        this.packages = packages;
        this.listener = listener;
        this.database = new PackageDatabase(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a NullPointerException.
        if (packages != null) {
            return packages.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.package_list_holder, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
        AppInfo appInfo = packages.get(position);
        packageViewHolder.nameView.setText(appInfo.name);
        packageViewHolder.iconView.setBackground(appInfo.icon);
        packageViewHolder.switchView.setTag(null);
        // status 0 means the app is checked
        packageViewHolder.switchView.setBackgroundResource(appInfo.status == 0 ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_uncheck);
        packageViewHolder.switchView.setTag("Checked");
    }

    public interface ToggleListener {
        void onSelectionAdded();

        void onSelectionRemoved();
    }

    final class PackageViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        ImageView switchView;

        PackageViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.appIcon);
            this.nameView = view.findViewById(R.id.appName);
            this.switchView = view.findViewById(R.id.switchClick);
            this.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Example: a row with status 0 gets newStatus 1; if the UPDATE matches that
                    // ID, status becomes 1, onSelectionRemoved fires and the box shows ic_uncheck.
                    AppInfo appInfo = packages.get(PackageViewHolder.this.getAdapterPosition());
                    int newStatus = appInfo.status == 0 ? 1 : 0;
                    int id = appInfo.id;
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("STATUS", newStatus);
                    long updatedRows = writableDatabase.update("package_list", contentValues, "ID=?", new String[]{String.valueOf(id)});
                    writableDatabase.close();
                    // Memory and listener change only when the UPDATE matched a row, so an ID that
                    // is not in the table leaves the check box as it was.
                    if (updatedRows > 0) {
                        if (appInfo.status == 0) {
                            appInfo.status = 1;
                            listener.onSelectionRemoved();
                        } else {
                            appInfo.status = 0;
                            listener.onSelectionAdded();
                        }
                        packages.set(PackageViewHolder.this.getAdapterPosition(), appInfo);
                        // notifyItemChanged makes onBindViewHolder redraw this row from the
                        // updated AppInfo; the direct setBackgroundResource below shows the same
                        // drawable at once.
                        PackageListAdapter.this.notifyItemChanged(PackageViewHolder.this.getAdapterPosition());
                        switchView.setBackgroundResource(appInfo.status == 0 ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_uncheck);
                    }
                }
            });
        }
    }
}
