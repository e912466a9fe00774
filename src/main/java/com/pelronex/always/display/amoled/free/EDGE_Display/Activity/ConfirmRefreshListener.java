package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * OK button of the refresh dialog: wipes the stored list and rebuilds it from the installed
 * launcher apps.
 */
final class ConfirmRefreshListener implements DialogInterface.OnClickListener {
    final ApplistActivity activity;

    ConfirmRefreshListener(final ApplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Reset the stored package list and load it again
        ApplistActivity.appCount = 0;
        this.activity.updateTitle();
        this.activity.appList.clear();
        // adapter is created only in onPostExecute, so this depends on a load having finished.
        this.activity.adapter.notifyDataSetChanged();
        // LoadAppsTask fills a new list off the main thread; the shown adapter keeps the empty one.
        this.activity.appList = new ArrayList<>();
        this.activity.dbHelper.getWritableDatabase().execSQL("DELETE FROM package_list");
        // With the flag set again, LoadAppsTask queries the package manager again and inserts
        // fresh rows.
        this.activity.prefs.setFirstLaunch(true);
        (this.activity.new LoadAppsTask()).execute();
    }
}
