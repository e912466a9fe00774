/*
 * Keeps the application's shared interstitial refilled. When the ad is dismissed or fails and no
 * ad is loaded, the listener detaches itself, asks MyApplication to load another ad, and attaches
 * a new AdReloadListener built from the same activity, so each later dismissal or error repeats
 * the cycle. The display, impression, load and click callbacks do nothing.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.New_Style;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

// Replaces the interstitial with a freshly loaded one when the current one is no longer loaded
final class AdReloadListener implements InterstitialAdListener {
    // Held weakly, as the shared ad outlives the screen.
    final WeakReference<DigitalClocksActivity> activity;

    AdReloadListener(DigitalClocksActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // interstitialAd is read again after loadInterstitialAd, so the new listener goes on
        // whatever object the field holds once loading has been requested. If the weak reference
        // is already cleared, the new listener wraps null.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(activity.get()));
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(activity.get()));
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {

    }

    @Override
    public final void onAdLoaded(Ad ad) {

    }

    @Override
    public final void onAdClicked(Ad ad) {

    }
}
