/*
 * Decides on creation whether to show the onboarding pager or forward at once. When getShowGuide()
 * reads true, it attaches GuidePagerAdapter and the circle indicator, then clears the flag so
 * later launches forward. GuidePagerAdapter maps each of the seven page positions to a new
 * fragment instance. Back goes through the shared interstitial from MyApplication. Unlike the
 * other screens, each outcome also opens FirstActivity before finishing. A dismissal that leaves
 * the ad unloaded attaches a GuideReloadAdListener, so reloads continue after this screen closes.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationPermissionFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.PhonePermissionFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepFourFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepOneFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepSixFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepThreeFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepTwoFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import me.relex.circleindicator.CircleIndicator;

/**
 * Onboarding screen with seven swipeable pages, shown only while getShowGuide() is true. Otherwise it
 * forwards straight to FirstActivity.
 */
public class GuideActivity extends androidx.appcompat.app.AppCompatActivity {
    BlockerPreferences settings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = new BlockerPreferences(this);
        // The layout is set in both branches, even when the screen forwards at once.
        setContentView(R.layout.activity_guide);
        if (BlockerPreferences.getShowGuide()) {
            final androidx.viewpager.widget.ViewPager viewPager = findViewById(R.id.container);
            CircleIndicator indicator = findViewById(R.id.indicator);
            // Uses the support fragment manager because the pager's fragments are androidx
            // fragments.
            viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
            // Bound after setAdapter so the indicator sees the pager's seven pages.
            indicator.setViewPager(viewPager);
            // Cleared right after the pager is set up. If getShowGuide() then reads false, later
            // launches take the FirstActivity path below.
            BlockerPreferences.clearShowGuide();
            // Returning here skips the forward below, so the guide stays open.
            return;
        }
        startActivity(new Intent(this, FirstActivity.class));
        // Finishing removes the guide from the back stack, so Back from FirstActivity doesn't
        // return here.
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.i("iaminp", " guide pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same rule as the other screens: a load is requested on each resume unless an
        // interstitial is reported ready.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
       }
    }
    @Override
    public void onBackPressed() {
        // Every way out (no ad, ad error, ad dismissed) opens FirstActivity and closes this screen.
        if (!(MyApplication.getInstance().showInterstitialAd())) {
            startActivity(new Intent(this, FirstActivity.class));
            finish();
            return;
        }
        // This replaces any listener on the shared ad. After an ad is shown, FirstActivity opens
        // only when the ad errors or is dismissed, not when it appears.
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
                startActivity(new Intent(GuideActivity.this, FirstActivity.class));
                finish();
            }
            @Override
            public final void onInterstitialDismissed(Ad ad) {
                // Same reload chain as the other screens, using GuideReloadAdListener with a weak
                // reference to this activity.
                if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                    MyApplication.getInstance().interstitialAd.setAdListener(null);
                    MyApplication.getInstance().loadInterstitialAd();
                    MyApplication.getInstance().interstitialAd.setAdListener(new GuideReloadAdListener(GuideActivity.this));
                }
                // FirstActivity is started whether or not a reload was set up above.
                startActivity(new Intent(GuideActivity.this, FirstActivity.class));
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
    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for a page it has not built yet.
     */
    public final class GuidePagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the cases in getItem, which cover positions 0 to 6.
         */
        int pageCount = 7;
        GuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        // number of guide pages
        @Override
        public final int getCount() {
            return this.pageCount;
        }
        // fragment shown on the given page
        @Override
        public final androidx.fragment.app.Fragment getItem(int position) {
            // The notification permission page comes first and the phone permission page last,
            // with the step pages between them; position 5 yields StepSixFragment.
            switch (position) {
                case 0:
                    return new NotificationPermissionFragment();
                case 1:
                    return new StepOneFragment();
                case 2:
                    return new StepTwoFragment();
                case 3:
                    return new StepThreeFragment();
                case 4:
                    return new StepFourFragment();
                case 5:
                    return new StepSixFragment();
                case 6:
                    return new PhonePermissionFragment();
                default:
                    // With pageCount at 7 the pager asks only for positions 0 to 6, so this branch
                    // is reached only if the count outgrows the cases.
                    return null;
            }
        }
    }

}
