// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): only the
// members the app calls. No ad ever fills, so the app takes its no-ad paths.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
