/*
 * Keeps the application's shared interstitial stocked. After a dismissal or an error, and only
 * when no ad is loaded, it asks MyApplication for a new load and reattaches itself as the
 * listener. Its other callbacks do nothing.
 */
package com.pelronex.always.display.amoled.free.startapp;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

// Loads a fresh shared interstitial whenever the current one is used up or fails
final class InterstitialReloadListener implements InterstitialAdListener {
    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }
    @Override
    public final void onInterstitialDismissed(Ad ad) {
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // Clearing the listener before loadInterstitialAd and setting this one afterwards
            // leaves this object attached once the new load has been started.
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(this);
        }
    }
    @Override
    public final void onError(Ad ad, AdError adError) {
        // This takes the same path as dismissal, so a failed load starts another load straight
        // away.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(this);
        }
    }
    @Override
    public final void onAdLoaded(Ad ad) {
    }
    @Override
    public final void onAdClicked(Ad ad) {
    }
    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
