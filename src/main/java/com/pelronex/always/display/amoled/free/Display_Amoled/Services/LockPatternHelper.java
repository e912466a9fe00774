/*
 * Reports whether the secure setting lock_pattern_autolock equals 1; when the setting is missing,
 * the exception message is logged and false is returned.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

final class LockPatternHelper {
    static boolean isPatternAutolockEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "lock_pattern_autolock") == 1;
        } catch (Settings.SettingNotFoundException e) {
            Log.i("iaminl", e.getMessage());
            return false;
        }
    }
}
