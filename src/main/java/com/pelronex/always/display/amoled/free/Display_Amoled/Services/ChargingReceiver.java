/*
 * Tracks charger plug and unplug broadcasts, stores the charging state in BlockerPreferences, and
 * closes an open lock screen when the new state no longer fits the chosen charging option. Option
 * 2 shows the lock screen only while charging, so unplugging closes it. Option 3 shows it only off
 * the charger, so plugging in closes it.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OnLockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

public class ChargingReceiver extends BroadcastReceiver {

    BlockerPreferences settings;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Built from this broadcast's context before any of the static BlockerPreferences calls
        // below.
        settings =new BlockerPreferences(context);
        try {
            if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                BlockerPreferences.setChargingStatus(true);
                Log.i("iamnc", "cahrger connectes");
                if (BlockerPreferences.getChargingOptions() == 3) {
                    if (BlockerPreferences.isLockScreenShown()) {

                        // The activity instance can be null even when the shown flag is set, so it
                        // is checked before closing.
                        if (OnLockActivity.getInstance() != null)
                            OnLockActivity.getInstance().closeLockScreen();


                    }
                }
            } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                BlockerPreferences.setChargingStatus(false);
                if (BlockerPreferences.getChargingOptions() == 2) {

                    if (BlockerPreferences.isLockScreenShown()) {

                        if (OnLockActivity.getInstance() != null)
                            OnLockActivity.getInstance().closeLockScreen();
                    }
                }
                Log.i("iamnc", "cahrger Diss connectes");
            }
        } catch (Exception e) {
        }
    }
}
