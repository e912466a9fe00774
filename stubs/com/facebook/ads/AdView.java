// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): only the
// members the app calls. No ad ever fills, so the app takes its no-ad paths.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A plain, empty view where the banner would be. */
public class AdView extends LinearLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing; the SDK's loadAd fetches a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
