package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import com.pelronex.always.display.amoled.free.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

// Replaces an unloaded interstitial with a freshly loading one and keeps listening to it.
final class GuideReloadAdListener implements InterstitialAdListener {
    /**
     * Kept only to hand on to the next listener in the chain.
     */
    // Held weakly, as the shared ad outlives the screen.
    final WeakReference<GuideActivity> activity;

    GuideReloadAdListener(GuideActivity guideActivity) {
        activity = new WeakReference<>(guideActivity);

    }
    @Override
    public final void onAdClicked(Ad ad) {
    }
    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // A failed ad is swapped for a new one carrying a new listener of this class. Repeated
        // errors therefore keep triggering loads with no limit.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // Detached before loadInterstitialAd replaces the ad so the old ad stops calling back.
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            // Needs loadInterstitialAd() to have assigned a non-null interstitialAd.
            MyApplication.getInstance().interstitialAd.setAdListener(new GuideReloadAdListener(activity.get()));
        }
    }
    @Override
    public final void onInterstitialDismissed(Ad ad) {
        // Same swap as in onError, run when the ad is closed and nothing is loaded.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();
            MyApplication.getInstance().interstitialAd.setAdListener(new GuideReloadAdListener(activity.get()));
        }
    }
    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }
    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
