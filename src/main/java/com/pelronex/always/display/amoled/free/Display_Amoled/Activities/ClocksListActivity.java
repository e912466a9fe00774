/*
 * Shows the clock styles from ClockListAdapter in a list and, after a YES/NO dialog, stores the
 * tapped row's position as the clock style through BlockerPreferences, then closes. The screen
 * also uses the app-wide interstitial ad held by MyApplication. Each resume asks for a load when
 * none is ready. Back tries to show the ad first: it closes at once when no ad is shown, and
 * otherwise when the ad fails or is dismissed. A dismissal that leaves the shared ad unloaded
 * hands it a ClocksListReloadAdListener, so reloading goes on after this screen is gone.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.ClockListAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ClocksListActivity extends androidx.appcompat.app.AppCompatActivity {
    ClockListAdapter adapter;
    ListView listView;
    BlockerPreferences preferences;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_clocks_list);
        this.listView = findViewById(R.id.lv_clocks);

        this.preferences = new BlockerPreferences(this);
        this.adapter = new ClockListAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Each row tap opens its own confirmation dialog, and nothing is stored until YES is
        // pressed.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Kept as a final local so the YES handler can finish this activity once the
                // dialog is answered.
                final ClocksListActivity activity = ClocksListActivity.this;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Confirm selection...");
                builder.setMessage("Are you sure you want select this?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // position is the adapter row index, so confirming the third row stores 2.
                        BlockerPreferences.setClockStyle(position);
                        activity.finish();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // cancel only closes the dialog, which leaves the screen open and the
                        // stored style unchanged.
                        dialogInterface.cancel();
                    }
                });
                builder.show();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // A load is requested on every resume unless MyApplication reports an interstitial ready.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }
    @Override
    public void onBackPressed() {
        // showInterstitialAd reports whether an ad was shown; when none was, the screen closes
        // here and no listener is set.
        if (!(MyApplication.getInstance().showInterstitialAd())) {
            finish();
            return;
        }
        // This replaces whatever listener the shared ad held, so the ad's outcome decides when
        // this screen closes.
        MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public final void onAdClicked(Ad ad) {
                Log.e("TAG", "--> onAdClicked");
            }
            @Override
            public final void onAdLoaded(Ad ad) {
                Log.e("TAG", "--> onAdLoaded");
            }
            @Override
            public final void onError(Ad ad, AdError adError) {
                // A failed ad still closes the screen, and no reload is started from here.
                finish();
            }
            @Override
            public final void onInterstitialDismissed(Ad ad) {
                if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                    // Detached before loadInterstitialAd replaces the ad so the old ad stops
                    // calling back here.
                    MyApplication.getInstance().interstitialAd.setAdListener(null);
                    // The reload listener is attached after loadInterstitialAd, so it goes on
                    // whatever interstitialAd holds once the load call returns.
                    MyApplication.getInstance().loadInterstitialAd();
                    MyApplication.getInstance().interstitialAd.setAdListener(new ClocksListReloadAdListener(ClocksListActivity.this));
                }
                // finish runs whether or not a reload was started.
                finish();
            }
            @Override
            public final void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "--> onInterstitialDisplayed");
            }
            @Override
            public final void onLoggingImpression(Ad ad) {
                Log.e("TAG", "--> onLoggingImpression");
            }
        });
    }
}
