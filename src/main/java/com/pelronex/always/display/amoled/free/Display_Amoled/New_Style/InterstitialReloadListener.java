package com.pelronex.always.display.amoled.free.Display_Amoled.New_Style;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

// Keeps replacing the shared interstitial with a freshly loaded one once it is dismissed or fails.
final class InterstitialReloadListener implements InterstitialAdListener {
    /**
     * Passed unchanged to each successor listener created on reload. Held weakly, as the shared
     * ad outlives the screen.
     */
    final WeakReference<AnalogClockActivity> activity;

    InterstitialReloadListener(AnalogClockActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public final void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Replaces the ad only when the current one no longer reports loaded. It attaches a fresh
     * listener of this type, so the reload chain continues indefinitely.
     */
    public final void onInterstitialDismissed(Ad ad) {
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(activity.get()));
        }
    }

    /**
     * Same recovery after a failed load or show: if no ad is loaded, a new one is requested and
     * watched.
     */
    public final void onError(Ad ad, AdError adError) {
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(activity.get()));
        }
    }

    public final void onAdLoaded(Ad ad) {

    }

    public final void onAdClicked(Ad ad) {

    }

    public final void onLoggingImpression(Ad ad) {

    }
}
