/*
 * Shows a notification-access screen whose button opens the system notification listener settings,
 * and moves on to FirstActivity once GetNotiService is found running. onCreate runs the running
 * check to choose the button text and whether the button gets a click listener. onResume runs it
 * again, so coming back from the settings screen forwards the user. Back presses go through the
 * app-wide interstitial held by MyApplication, and a dismissed ad makes reloadAd fetch a
 * replacement.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class Luko_PermissionActivity extends AppCompatActivity {
    Button notifyButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.luko_noti_permission);
        this.notifyButton = findViewById(R.id.btn_Notifi);
        // When access is already in effect the button only shows the granted text and gets no
        // click listener, so tapping it does nothing.
        if (isNotiServiceRunning()) {
            this.notifyButton.setText("Noti Permission Granted");
        } else {
            this.notifyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Luko_PermissionActivity.this.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a running service forwards to FirstActivity
        // at once; finish removes this screen so back does not return to it.
        if (isNotiServiceRunning()) {
            this.notifyButton.setText("Noti Permission Granted");
            startActivity(new Intent(this, FirstActivity.class));
            finish();
        }
        // Preloads the shared interstitial only when it is not already ready, so onBackPressed has
        // one to show.
        if (MyApplication.getInstance().isInterstitialReady()) {
            return;
        }
        MyApplication.getInstance().loadInterstitialAd();
    }

    private boolean isNotiServiceRunning() {
        // Access is inferred from the service being present: each running service's class name is
        // compared with GetNotiService's, and Integer.MAX_VALUE puts no cap on how many are
        // listed.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // The listener goes on the shared interstitial after showInterstitialAd returns true.
        // Dismissal reloads an ad and finishes, an error only finishes, and the other callbacks
        // just log. With no ad shown the screen closes at once.
        if (MyApplication.getInstance().showInterstitialAd()) {
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd(Luko_PermissionActivity.this);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");

                }
            });


        } else {
            finish();
        }

    }

    // Replaces the interstitial with a freshly loaded one when the current one is not loaded
    private static void reloadAd(final Luko_PermissionActivity activity) {
        // Clearing the listener first detaches the one set in onBackPressed, whose callbacks
        // finish the activity. The new listener calls reloadAd again on dismissal or error, so
        // every failure starts another check and load.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadAd(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }
}
