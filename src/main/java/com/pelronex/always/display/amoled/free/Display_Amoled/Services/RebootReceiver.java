/*
 * Restarts OverlayService on its broadcast when BlockerPreferences reports the overlay enabled.
 * BlockerPreferences is built from the context before that static check, and an
 * IllegalStateException from startService is printed and ignored.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

public class RebootReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        new BlockerPreferences(context);
        if (BlockerPreferences.isOverlayEnabled()) {
            try {
                context.startService(new Intent(context, OverlayService.class));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
