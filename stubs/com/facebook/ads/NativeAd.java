// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): only the
// members the app calls. No ad ever fills, so the app takes its no-ad paths.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    /** Never fills: the listener is not called back. */
    public void loadAd() {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    /**
     * Wires no clicks, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    /**
     * These getters give null or false here, unlike a loaded SDK ad.
     */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
