/*
 * Runs the lock screen as an activity whose live instance sits in a static field, so other
 * components can reach it through getInstance and close it. onCreate switches the system
 * brightness to the AOD value. It then hands one new OverlayFragment both to its own container and
 * to GetNotiService, so both hold the same object. closeLockScreen clears the shown flag before
 * finishing, and onDestroy restores the saved brightness on every exit path.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.R;

/**
 * The lock screen: hosts OverlayFragment over the keyguard with the screen kept on. While shown
 * the system brightness is the stored AOD one; the brightness saved before the start
 * (BlockerPreferences.setBrightness) is put back when it closes.
 */
public class OnLockActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points here, so a newer lock
     * screen opened before this one is destroyed keeps its entry.
     */
    private static OnLockActivity instance;

    public static OnLockActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Constructed before the static getters below are read; the object itself is not kept.
        new BlockerPreferences(this);
        // Started after the screen went off: turn it on, show over the keyguard and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_on_lock);

        putSystemBrightness(BlockerPreferences.getBrightnessAmoled());

        OverlayFragment fragment = OverlayFragment.newInstance();
        // Assigned before the transaction commits, so GetNotiService holds the same fragment the
        // container will show.
        GetNotiService.overlayFragment = fragment;
        getFragmentManager().beginTransaction().replace(R.id.lock_container, fragment).commit();
    }

    public void closeLockScreen() {
        // Cleared before finish(), so the flag is already false by the time onDestroy runs.
        BlockerPreferences.setLockScreenShown(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Every way out (gestures, charging, low battery, back) puts the saved brightness back.
        putSystemBrightness(BlockerPreferences.getBrightness());
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // Writing the system brightness needs the grant that Customize's brightness panel asks for.
    private void putSystemBrightness(int value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        }
    }
}
