/*
 * Turns system broadcasts into lighting requests and package-table updates. Each action string is
 * first mapped to a small event code, and a second switch acts on that code. A phone-state change
 * starts GalaxyLightingService with the incoming-call action and a flag that is true only while
 * ringing with lighting allowed. A removed package has its row deleted from package_list, and a
 * newly added launchable package is stored with status 1. The database and preferences helpers are
 * rebuilt on every broadcast, while wasRinging lasts only as long as this receiver instance.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.ServiceHelper;

public final class SystemEventReceiver extends BroadcastReceiver {

    PackageDatabase database;
    EdgePreferences settings;
    // Set when a call rings with call lighting enabled; cleared once the phone stops ringing.
    boolean wasRinging = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        database = new PackageDatabase(context);
        settings = new EdgePreferences(context);
        Log.e("---vvh---", "Reciver onStartCommand hashCode: " + action.hashCode());
        char eventType = '\uffff';

        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
                eventType = 3;
                break;
            case "android.intent.action.MY_PACKAGE_REPLACED":
                eventType = 4;
                break;
            case "android.intent.action.BOOT_COMPLETED":
                eventType = 1;
                break;
            case "android.intent.action.PHONE_STATE":
                eventType = 0;
                break;
            case "android.intent.action.PACKAGE_REMOVED":
                eventType = 2;
                break;
        }
        String pkg;
        switch (eventType) {
            case 0:
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                Log.i("onCallStateChanged", "onCallStateChanged: " + state);
                boolean showCallLighting;
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (settings.isEdgeSwitchEnabled() && settings.isCallEdgeEnabled()) {
                        wasRinging = true;
                    }
                    // The result copies wasRinging rather than the fresh settings check. A second
                    // RINGING broadcast to the same instance therefore still sends true after the
                    // settings were switched off, until a non-ringing state clears the flag.
                    showCallLighting = wasRinging;
                } else {
                    // Idle or off-hook, or any other state, resets the flag and sends false. For
                    // example, RINGING then OFFHOOK sends true and then false.
                    wasRinging = false;
                    showCallLighting = false;
                }

                Intent serviceIntent = new Intent(context, GalaxyLightingService.class);
                serviceIntent.setAction("ACTION_IN_COMING_CALL");
                // The flag travels under an extra key equal to the action name.
                serviceIntent.putExtra("ACTION_IN_COMING_CALL", showCallLighting);
                ServiceHelper.startServiceCompat(serviceIntent, context);
                break;
            case 2:
                // The data URI has the form package:<name>, and its scheme-specific part is the
                // bare package name.
                pkg = intent.getData().getEncodedSchemeSpecificPart();
                Log.i("onCallStateChanged", "onPackageRemoved: " + pkg);
                // Skip this app's own package, and an update, whose removal is followed by an add
                // and keeps the stored row
                if (pkg.equalsIgnoreCase(context.getPackageName()) || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    return;
                }
                //查找 包名所在表 是否存在此包id，有的话删除对应包名数据。
                int removedID = database.getAppId(pkg);
                if (removedID >= 0) {
                    SQLiteDatabase db = database.getWritableDatabase();
                    db.delete("package_list", "id = ?", new String[]{String.valueOf(removedID)});
                    db.close();
                }
                break;
            case 3:
                pkg = intent.getData().getEncodedSchemeSpecificPart();
                Log.i("onCallStateChanged", "onPackageAdded: " + pkg);
                // Skip this app's own package
                if (pkg.equalsIgnoreCase(context.getPackageName())) {
                    return;
                }
                // No need for a new database row
                if (database.findPackageName(pkg) != null || context.getPackageManager().getLaunchIntentForPackage(pkg) == null) {
                    return;
                }
                // If the package manager no longer knows the name, the stack trace is printed and
                // no row is inserted.
                try {
                    ApplicationInfo app = context.getPackageManager().getApplicationInfo(pkg, 0);
                    AppInfo appInfo = new AppInfo();
                    appInfo.packageName = app.packageName;
                    appInfo.name = app.loadLabel(context.getPackageManager()).toString();
                    // New apps are stored unselected. NotificationWatcherService lights the edge
                    // only for status 0, so notifications from a freshly installed app do not
                    // light the edge until its status changes.
                    appInfo.status = 1;
                    database.insertApp(appInfo);
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }
}
