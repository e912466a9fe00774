/*
 * Keeps the application-wide interstitial ad reloading. When the shared ad is dismissed or fails
 * and no ad is loaded, the listener detaches itself, asks MyApplication to load a new ad and
 * attaches a fresh AdReloadListener to it, so each new ad carries the same reload behaviour. The
 * weak activity reference is passed on to every new listener, and the other callbacks do nothing.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

final class AdReloadListener implements InterstitialAdListener {
    // Held weakly, as the shared ad outlives the screen.
    final WeakReference<ApplistActivity> activity;

    AdReloadListener(ApplistActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // A reload happens only when the shown ad is used up; if an ad is already loaded, it and
        // its listener are left alone.
        if(!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // The listener is detached before loadInterstitialAd replaces the ad, so the
            // old ad no longer calls back here.
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            // The field is read again here, so the new listener goes on whatever ad
            // loadInterstitialAd left in place, passing the same activity on.
            MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(activity.get()));
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // A failed ad takes the same reload-and-reattach path as a dismissal.
        if(!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(activity.get()));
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
