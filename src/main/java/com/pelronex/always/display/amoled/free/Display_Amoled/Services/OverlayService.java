/*
 * Runs in the background and decides, each time the screen turns off, whether to launch
 * OnLockActivity. onStartCommand registers screenReceiver once through ScreenLockTask. On
 * SCREEN_OFF the receiver saves the current brightness, then skips locking on low battery, an
 * active call or a sensor lock, and otherwise launches either at once or after the system lock
 * timeout. SCREEN_ON sets screenOn, which cancels a pending delayed launch. lockIfNeeded filters
 * by the charging option before launchLockActivity starts the activity.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OnLockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

public class OverlayService extends Service {

    Context context;
    BlockerPreferences settings;
    /**
     * True once the screen turns back on after going off; the delayed launch checks it, so a
     * screen reopened within the timeout gets no lock screen.
     */
    boolean screenOn = false;
    // The screen receiver is registered once, however often the service is started.
    boolean receiverRegistered = false;
    /**
     * Keeps the last value read, starting at 0, so a failed read saves that stale value.
     */
    private int savedBrightness;
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        public final void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            OverlayService.this.context = context;

            if (action.equals("android.intent.action.SCREEN_OFF")) {
                try {
                    savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }

                Log.e("onReceive", " " + savedBrightness);

                BlockerPreferences.setBrightness(savedBrightness);
            } else {
                Log.e("onReceive", "Screen on");
            }

            // Created on the receiver's thread, which is the main thread because the receiver is
            // registered without a handler.
            final Handler handler = new Handler();

            if (action.equals("android.intent.action.SCREEN_OFF")) {
                // A null receiver returns the sticky BATTERY_CHANGED intent without registering
                // anything.
                Intent batteryStatus = OverlayService.this.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                int level = batteryStatus.getIntExtra("level", -1);
                int scale = batteryStatus.getIntExtra("scale", -1);
                // Without battery mode the level counts as 50%, so the threshold below always passes
                float batteryPct = 50;
                if (!(level == -1 || scale == -1 || !BlockerPreferences.isBatteryMode())) {
                    // For example, level 25 on scale 100 gives 25%, which is at or under 30, so no
                    // lock screen is shown.
                    batteryPct = level * 100.0f / scale;
                }
                // Low battery, a call or a sensor lock leaves the screen off with no lock screen.
                if (batteryPct <= 30 || BlockerPreferences.isInCall() || BlockerPreferences.isSensorLocked()) {
                    if (action.equals("android.intent.action.SCREEN_ON")) {
                        screenOn = true;
                    }
                } else {
                    screenOn = false;
                    boolean isLockEnabled = false;

                    // Android 6.0 and later asks KeyguardManager directly; older versions accept
                    // either the pattern autolock setting or a secure keyguard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
                        isLockEnabled = keyguardManager.isDeviceSecure();

                    } else if (LockPatternHelper.isPatternAutolockEnabled(context)) {
                        isLockEnabled = true;
                    } else if (((KeyguardManager) context.getSystemService(KEYGUARD_SERVICE)).isKeyguardSecure()) {
                        isLockEnabled = true;
                    }


                    if (isLockEnabled && BlockerPreferences.isLocked()) {
                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                        // True when the keyguard is already up, so there is no timeout left to
                        // wait for.
                        boolean locked = km.inKeyguardRestrictedInputMode();
                        long delayInMillis = 500;

                        try {
                            // getInt with a default returns 0 for an absent setting, so the 500 ms
                            // default remains only if the read throws.
                            delayInMillis = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (locked) {
                            if (!screenOn) {

                                lockIfNeeded(context);
                            }
                        } else {
                            // Wait for the system lock timeout before showing the lock screen
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (!screenOn) {

                                        lockIfNeeded(context);
                                    }
                                }
                            }, delayInMillis);
                        }
                    } else if (!screenOn) {

                        // Without a secure lock, or when BlockerPreferences.isLocked is false, the
                        // launch is not delayed.
                        lockIfNeeded(context);
                    }
                }
            } else if (action.equals("android.intent.action.SCREEN_ON")) {
                screenOn = true;
            }


        }
    };


    /**
     * Option 1 always launches, option 2 only while charging, and any other option only while not
     * charging, which matches how ChargingReceiver closes the lock screen.
     */
    public void lockIfNeeded(final Context context) {
        if (BlockerPreferences.getChargingOptions() == 1) {
            launchLockActivity(context);
        } else if (BlockerPreferences.getChargingOptions() == 2) {
            if (BlockerPreferences.getChargingStatus()) {
                launchLockActivity(context);
            }
        } else if (!BlockerPreferences.getChargingStatus()) {
            launchLockActivity(context);
        }
    }

    /**
     * Waits 500 ms, then marks the lock screen as shown, which ChargingReceiver checks, and starts
     * OnLockActivity. NEW_TASK is needed because the start comes from a non-activity context.
     */
    private void launchLockActivity(final Context context) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BlockerPreferences.setLockScreenShown(true);

                Intent intent = new Intent(context, OnLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                context.startActivity(intent);
            }
        }, 500);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unregistering a receiver that was never registered throws, and the catch absorbs that, for
     * example when the service stops before ScreenLockTask has run.
     */
    public void onDestroy() {
        try {
            if (this.screenReceiver != null) {
                unregisterReceiver(this.screenReceiver);
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }


    public int onStartCommand(Intent intent, int flags, int startId) {

        settings = new BlockerPreferences(this);


        if (!receiverRegistered) {
            receiverRegistered = true;
            // Registration happens in doInBackground, but broadcasts are still delivered on the
            // main thread.
            new ScreenLockTask().execute(new Void[0]);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    final class ScreenLockTask extends AsyncTask {

        private ScreenLockTask() {

        }

        protected final Object doInBackground(Object[] params) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("devuser.lockoverlay.action.DEBUG");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            OverlayService.this.registerReceiver(OverlayService.this.screenReceiver, intentFilter);
            return null;
        }
    }
}
