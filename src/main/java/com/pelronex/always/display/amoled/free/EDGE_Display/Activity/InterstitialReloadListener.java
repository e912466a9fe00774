/*
 * Keeps the application's shared interstitial ad reloading. When the ad is dismissed or fails
 * while no ad is loaded, this listener detaches itself, starts a new load through MyApplication,
 * and attaches a fresh instance of itself, so the next dismissal or failure repeats the cycle.
 * LightingActivity installs it after its own back-press listener handles a dismissal. The
 * remaining callbacks do nothing.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

final class InterstitialReloadListener implements InterstitialAdListener {
    // Held weakly, as the shared ad outlives the screen.
    private final WeakReference<LightingActivity> activity;

    InterstitialReloadListener(LightingActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The listener is cleared before loadInterstitialAd and a replacement is set only after
        // it, so the load starts with no listener attached. The replacement carries the same
        // weakly held activity, which may already read back as null.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // Reload the ad if it is not loaded

            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(activity.get()));
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // Reload the ad if it is not loaded

            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(activity.get()));
        }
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
}
