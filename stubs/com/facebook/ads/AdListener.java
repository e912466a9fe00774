// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): only the
// members the app calls. No ad ever fills, so the app takes its no-ad paths.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
