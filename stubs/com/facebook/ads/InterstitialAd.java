// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): only the
// members the app calls. No ad ever fills, so the app takes its no-ad paths.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Ignores the listener, which the SDK keeps for callbacks.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Never fills: the listener is not called back. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded. */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
