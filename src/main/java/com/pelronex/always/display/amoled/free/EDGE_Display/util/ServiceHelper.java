package com.pelronex.always.display.amoled.free.EDGE_Display.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public final class ServiceHelper {
    /**
     * Start a service, as a foreground service on API 26 and above,
     * falling back to a plain service start if that fails.
     *
     * @param service Intent
     * @param context Context
     */
    public static void startServiceCompat(Intent service, Context context) {
        // API 26 and above use startForegroundService, as a plain start from the background
        // throws there. Older versions take the plain startService branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(service);
            } catch (Exception e) {
                e.printStackTrace();
                // If the foreground start throws, a plain start is tried. A second failure is only
                // logged.
                try {
                    context.startService(service);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            context.startService(service);
        }
    }

    public static boolean isNotificationAccessEnabled(Context context) {
        Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
        // True only while this app's package is among the enabled notification listeners.
        return enabledPackages.contains(context.getPackageName());
    }
}
