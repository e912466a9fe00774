/*
 * Listens for posted notifications and, when the posting app has a stored row with status 0 and
 * both edge and notification lighting are switched on, starts GalaxyLightingService with the
 * incoming-notification action. While the listener exists it also registers a SystemEventReceiver
 * for package added, removed and replaced broadcasts, so the package table follows installs and
 * removals, and it unregisters that receiver in onDestroy. The preferences helper is created once
 * in onCreate and reused for every notification, while the database helper is built anew for each
 * one.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.ServiceHelper;

public final class NotificationWatcherService extends NotificationListenerService {
    Context context;
    String packageName;
    PackageDatabase database;
    SystemEventReceiver receiver;
    EdgePreferences settings;

    /**
     * Opens the system screen where the user grants notification access; without that grant the
     * system delivers no notifications to this listener.
     */
    public static Intent createSettingsIntent() {
        return new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        context = this;
        Log.e("---vvh---", "GalaxyNotificationService onCreate: ");
        settings = new EdgePreferences(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter with these actions but no
        // data scheme would not match them.
        filter.addDataScheme("package");
        receiver = new SystemEventReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, so the two calls must stay paired.
        unregisterReceiver(receiver);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        super.onNotificationPosted(notification);
        context = getApplicationContext();
        packageName = notification.getPackageName();
        // The posting package's stored row, if there is one, decides whether lighting starts; a
        // package with no row never lights the edge.
        database = new PackageDatabase(getApplicationContext());
        AppInfo appInfo = database.getApp(packageName);
        // A selected app (status 0) lights the edge while lighting and notification lighting are on.
        if (appInfo != null && appInfo.status == 0 && settings.isEdgeSwitchEnabled() && settings.isNotificationEdgeEnabled()) {
            Intent intent = new Intent(context, GalaxyLightingService.class);
            intent.setAction("ACTION_IN_COMING_NOTIFICATION");
            ServiceHelper.startServiceCompat(intent, context);
        }
        Log.i("onNotificationPosted", "onNotificationPosted:aa " + packageName);
    }
}
