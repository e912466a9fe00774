/*
 * Listens for posted and removed notifications and runs commands sent to it as broadcasts on one
 * private action. onCreate registers the inner receiver and records ENABLE_NOTI as true. onDestroy
 * unregisters it and records false. Each posted or removed notification sends a list command back
 * to that same action. The clearnoti and clearallnoti broadcasts cancel one or all notifications
 * through the listener.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OverlayFragment;

public class GetNotiService extends NotificationListenerService {
    public static boolean enabled = true;
    /**
     * Replaced by every posted notification; removals leave it untouched.
     */
    public static StatusBarNotification lastNotification;
    /**
     * Set in onCreate and not cleared in onDestroy.
     */
    public static GetNotiService instance;
    // The lock screen's fragment, handed on by OnLockActivity.
    public static OverlayFragment overlayFragment;
    private NotiCommandReceiver receiver;

    private void saveNotiEnabled(boolean enabled) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences.Editor editor = getSharedPreferences("GLANCE_PLUS", MODE_PRIVATE).edit();
        editor.putBoolean("ENABLE_NOTI", enabled);
        editor.apply();
    }

    public void onCreate() {
        getApplicationContext();
        this.receiver = new NotiCommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq", "New Notification Service ");
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders holding this app's signature permission reach it.
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        saveNotiEnabled(true);
        super.onCreate();
    }

    public void onDestroy() {
        // Unregistering first stops commands from reaching a destroyed listener.
        unregisterReceiver(receiver);
        saveNotiEnabled(false);
        super.onDestroy();
    }

    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        Log.i("iaminq", "onNotification Ranked Update" + rankingMap);
    }

    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        lastNotification = statusBarNotification;
        statusBarNotification.getPackageName();
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        // The list command is only logged by NotiCommandReceiver in this code.
        intent.putExtra("command", "list");
        sendBroadcast(intent);
        super.onNotificationPosted(statusBarNotification);
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");
        sendBroadcast(intent);
        super.onNotificationRemoved(sbn);
    }

    /**
     * Runs for each broadcast on the private action; a null command is logged and ignored.
     */
    final class NotiCommandReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            try {
                // Commands are matched ignoring case, and an unknown command falls through with no
                // effect.
                if (intent.getStringExtra("command") == null) {
                    Log.i("iaminq", "New Notification Service command = null ");
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clearnoti")) {
                    // packagerNoti is used only by the pre-Lollipop path.
                    String packageName = intent.getStringExtra("packagerNoti");
                    intent.getStringExtra("tagNoti");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // Before Lollipop a notification is cancelled by package, tag and numeric
                        // id, with the tag passed as null. A missing or non-numeric idNotyRemove
                        // makes parseInt throw, and the catch below logs it.
                        int notificationId = Integer.parseInt(intent.getStringExtra("idNotyRemove"));
                        GetNotiService.this.cancelNotification(packageName, null, notificationId);
                    } else {
                        // From Lollipop on, idNotyRemove is passed as the notification key instead
                        // of a number.
                        GetNotiService.this.cancelNotification(intent.getStringExtra("idNotyRemove"));
                        Log.i("iaminq", "New Notification Service packNoty =  " + packageName);
                    }
                } else if (intent.getStringExtra("command").equalsIgnoreCase("list")) {
                    Log.i("iaminn", "New Notification Service packNoty = GetObjectNotiAsyn()");
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")) {
                    // Dismisses all notifications through the listener.
                    GetNotiService.this.cancelAllNotifications();
                }
            } catch (Exception e) {
                Log.i("iaminq", "New Notification Service packNoty = ERRORRRR");
            }
        }
    }

}
