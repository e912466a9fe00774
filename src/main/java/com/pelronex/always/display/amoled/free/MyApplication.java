/*
 * Stores a static instance in onCreate so any screen can reach the shared ad through getInstance,
 * then initialises Firebase and starts the first ad load. Screens ask isInterstitialReady or call
 * showInterstitialAd, which returns false rather than showing an ad that has not finished loading.
 * loadInterstitialAd can be called again at any time to put a fresh ad in place.
 */
package com.pelronex.always.display.amoled.free;

import android.app.Application;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;

/**
 * The application: initialises Firebase and keeps the one interstitial ad that every screen shares.
 */
public class MyApplication extends Application {

    /**
     * Null until the application's onCreate has run.
     */
    private static MyApplication instance;

    public InterstitialAd interstitialAd;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        loadInterstitialAd();
    }

    /** Always leaves a new ad in interstitialAd, loading; an ad it replaces is destroyed. */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_id));
        interstitialAd.loadAd();
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /** True only when a loaded ad was shown. */
    public boolean showInterstitialAd() {
        return isInterstitialReady() && interstitialAd.show();
    }
}
