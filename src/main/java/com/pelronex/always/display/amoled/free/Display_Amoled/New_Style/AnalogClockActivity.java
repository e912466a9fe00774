/*
 * Lets the user pick one of fourteen analog clock faces and saves the pick as a style number from
 * 4 to 17. onCreate finds every tile and clock view and gives each clock its four drawables. It
 * then records the stored clock color, shows the clock for the stored style and highlights its
 * tile. Fourteen tile handlers later repeat that swap on tap. styleIndex is the state shared by
 * the startup branch, the tile handlers and Apply, and no preference is written until Apply,
 * cancel or back. Back may first hand control to the shared interstitial ad, whose listener
 * finishes the screen once the ad is dismissed or fails.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.New_Style;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.Analog_Clock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ClockStyler;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.ColorPickerAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for choosing one of fourteen analog clock styles. Exactly one clock view is visible at a
 * time, and the tile that matches it carries the selected background. Apply saves the choice;
 * cancel and back put the value held under getClockColor back to what it was on entry.
 */
public class AnalogClockActivity extends Activity {

    /**
     * Points at the live screen from early in onCreate until onDestroy. It is null before the
     * first onCreate and after onDestroy, so any caller of getInstance must check for null.
     */
    public static AnalogClockActivity instance;
    /**
     * Fourteen tiles. A click handler and the matching startup branch bind each tile to one style
     * number: digiBlueLayout 4, digiLayout 5, s7Layout 6, s8Layout 7. From digiFireLayout to
     * digiRdLayout, the tiles take 8 to 17 in the order they are declared here.
     */
    RelativeLayout digiLayout, digiBlueLayout, s7Layout, s8Layout ,
    digiFireLayout , digiBlLayout , digiNtLayout , digiOrgLayout ,digiFloLayout
    ,digiVectLayout ,digiVectWhiteLayout, digiWtLayout, digiMetalLayout , digiRdLayout ;
    /**
     * Shows the weekday and date, written once in onCreate. Nothing refreshes it while the screen
     * stays open, so it can show the previous day after midnight.
     */
    TextView dateText;

    /**
     * Together with arrowRight, marks the open panel: the left arrow is visible with the clock
     * list, the right arrow with the color panel.
     */
    ImageView arrowLeft;
    ImageView arrowRight;
    /**
     * A banner created and added to the layout in onCreate. onDestroy releases it.
     */
    private AdView adView;
    /**
     * showClocksButton and showColorButton act as tabs. Each one shows one of clocksLayout and
     * colorLayout and hides the other.
     */
    LinearLayout clockLayout, showClocksButton, clocksLayout, showColorButton;
    RelativeLayout colorLayout;
    /**
     * styleIndex is the value Apply writes with setClockStyle. Every branch in onCreate overwrites
     * it, so the 6 here never reaches the preferences. savedColor stays -1 only until onCreate
     * reads it.
     */
    int styleIndex = 6, savedColor = -1;
    /**
     * One view per style, all inflated together. Choosing a style only flips visibility between
     * VISIBLE and GONE. The pairs are 4 plainClock, 5 redClock, 6 customClock, 7 flatClock, 8
     * fireClock, 9 blClock, 10 ntClock, 11 orgClock, 12 floClock, 13 vectClock, 14 vectWhiteClock,
     * 15 wtClock, 16 metalClock and 17 rdClock.
     */
    public Analog_Clock plainClock, redClock, customClock ,flatClock , fireClock ,
            blClock , ntClock , orgClock , floClock , vectClock , vectWhiteClock ,
            wtClock ,metalClock , rdClock;

    ClockStyler clockStyler;
    BlockerPreferences preferences;

    /**
     * Backs the grid inside the color panel. It is built with this screen and the number 2, passed
     * through unchanged.
     */
    ColorPickerAdapter colorAdapter;
    /**
     * Returns null whenever no screen is alive, as described for the field.
     */
    public static AnalogClockActivity getInstance() {
        return instance;
    }

    /**
     * Has the public void (View) shape that layout onClick attributes require. Its body is empty,
     * so a call changes nothing.
     */
    public void TextFont(View view) {
    }

    /**
     * Restores the getClockColor value captured in onCreate, discarding any change made to it while
     * this screen was open, and leaves the last-message index untouched.
     */
    public void AncClockCancel(View view) {
        // savedColor was read in onCreate before any style branch ran. This call therefore writes
        // back the value from entry, even if a different color was stored while the screen was
        // open.
        BlockerPreferences.setClockColor(savedColor);
        // Closes without writing styleIndex, so the style stored before entry stays in effect
        // whatever tile was tapped.
        finish();

    }
    /**
     * Puts the unselected background on all fourteen tiles. Every caller runs it first and only
     * then sets shadow_new_sel on one tile. Reversing that order would wipe the new highlight, and
     * skipping the reset would leave the old tile marked as well.
     */
    public final void resetBackgrounds() {
        s7Layout.setBackgroundResource(R.drawable.shadow_new);
        s8Layout.setBackgroundResource(R.drawable.shadow_new);
        digiFireLayout.setBackgroundResource(R.drawable.shadow_new);
        digiBlLayout.setBackgroundResource(R.drawable.shadow_new);
        digiNtLayout.setBackgroundResource(R.drawable.shadow_new);
        digiOrgLayout.setBackgroundResource(R.drawable.shadow_new);
        digiFloLayout.setBackgroundResource(R.drawable.shadow_new);
        digiVectLayout.setBackgroundResource(R.drawable.shadow_new);
        digiVectWhiteLayout.setBackgroundResource(R.drawable.shadow_new);
        digiWtLayout.setBackgroundResource(R.drawable.shadow_new);
        digiMetalLayout.setBackgroundResource(R.drawable.shadow_new);
        digiRdLayout.setBackgroundResource(R.drawable.shadow_new);
        digiBlueLayout.setBackgroundResource(R.drawable.shadow_new);
        digiLayout.setBackgroundResource(R.drawable.shadow_new);
    }
    /**
     * Persists the highlighted style index and clears the charging-service flag first. Unlike
     * cancel and back, it does not restore getClockColor, so a value stored there on this screen is
     * kept.
     */
    public void AnaClockApply(View view) {
        // Written before the style, and written false on every Apply, whichever style is chosen.
        BlockerPreferences.setSidebarClock(false);
        // styleIndex is always 4 to 17 here. It comes from the startup branch that ran or from the
        // last tile tapped. Example: with stored style 9, tapping digiWtLayout and then Apply
        // saves 15.
        BlockerPreferences.setClockStyle(styleIndex);

        // Finishing here skips the color restore that cancel and back perform, which is the one
        // difference from those paths.
        finish();

    }

    /**
     * Replaces the default back handling. super.onBackPressed is never called, and every path that
     * closes the screen calls finish itself after restoring savedColor.
     */
    @Override
    public void onBackPressed() {
        // When this returns true, the screen does not finish here. It stays open until the
        // listener below receives onInterstitialDismissed or onError. When it returns false, the
        // else branch restores and finishes at once.
        if (MyApplication.getInstance().showInterstitialAd()) {
            // Replaces whatever listener the shared interstitial held, including an
            // InterstitialReloadListener left by an earlier back press. This screen's close logic
            // is therefore the one that runs when the ad ends.
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                // Refills the shared ad only when isAdLoaded reports no loaded ad, then always
                // restores the color and finishes. The screen closes whether or not a reload was
                // started.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Replace the consumed interstitial with a freshly loaded one
                    if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                        // Between this line and the new listener below, no listener is attached
                        // while loadInterstitialAd starts the request.
                        MyApplication.getInstance().interstitialAd.setAdListener(null);
                        // Starts loading the next interstitial through the application object,
                        // which owns the shared ad.
                        MyApplication.getInstance().loadInterstitialAd();
                        // Hands the shared ad to a listener that keeps refilling it after later
                        // dismissals or errors. That listener never restores a color or finishes a
                        // screen, and holds this one only weakly.
                        MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(AnalogClockActivity.this));
                    }
                    // The restore runs only after the ad is gone. Until then, any color stored
                    // while the screen was open stays in the preferences.
                    BlockerPreferences.setClockColor(savedColor);
                    finish();

                }

                // A failed interstitial still closes the screen with the entry color restored.
                // Unlike dismissal, it starts no reload, so the ad slot is left as it is.
                @Override
                public void onError(Ad ad, AdError adError) {
                    BlockerPreferences.setClockColor(savedColor);
                    finish();

                }

                // This callback, onAdClicked and onLoggingImpression only write to the log. They
                // change neither the screen nor the preferences.
                @Override
                public void onAdLoaded(Ad ad) {

                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            // No interstitial to show, so the screen takes the same restore-and-close path as
            // cancel, immediately.
            BlockerPreferences.setClockColor(savedColor);
            // Finish is reached only after the restore, matching the order used in the listener
            // callbacks.
            finish();
        }

    }

    /**
     * The order of steps matters. Views are found first, then every clock gets its drawables, then
     * the entry color is captured, and only then does the style branch show one clock and possibly
     * tint it. Listeners are registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below. Without the inflated layout, each lookup
        // would return null and the first dereference would throw.
        setContentView(R.layout.activity_analog_clock);



        // The ad unit id comes from a string resource, and the size is the 50dp banner height. The
        // view is built in code and then placed into banner_container.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Published here and cleared in onDestroy.
        instance = this;
        // Tile lookups. All fourteen ids must exist in activity_analog_clock, because
        // resetBackgrounds and the click registrations dereference every tile without null checks.
        digiBlueLayout = findViewById(R.id.rel_digi_blue);

        digiLayout = findViewById(R.id.rel_digi);

        s7Layout = findViewById(R.id.rel_s7);
        s8Layout = findViewById(R.id.rel_s8);
        digiFireLayout = findViewById(R.id.rel_digi_fire);

        digiBlLayout = findViewById(R.id.rel_digi_bl);
        digiNtLayout = findViewById(R.id.rel_digi_nt);
        digiOrgLayout = findViewById(R.id.rel_digi_org);
        digiFloLayout = findViewById(R.id.rel_digi_flo);
        digiVectLayout = findViewById(R.id.rel_digi_vect);
        digiVectWhiteLayout = findViewById(R.id.rel_digi_vect_whit);
        digiWtLayout = findViewById(R.id.rel_digi_wt);
        digiMetalLayout = findViewById(R.id.rel_digi_metal);
        digiRdLayout = findViewById(R.id.rel_digi_rd);




        // The two-tab area under the preview: the clock list, the color panel, their tab buttons
        // and the two arrows.
        clockLayout = findViewById(R.id.linear_clock);
        colorLayout = findViewById(R.id.rel_color);
        dateText = findViewById(R.id.tv_date);
        arrowLeft = findViewById(R.id.iv_arrow_left);
        arrowRight = findViewById(R.id.iv_arrow_right);
        showClocksButton = findViewById(R.id.ll_clock);
        clocksLayout = findViewById(R.id.ll_clocks);
        showColorButton = findViewById(R.id.ll_show_popup);

        preferences = new BlockerPreferences(this);
        clockStyler = new ClockStyler();
        preferences = new BlockerPreferences(this);
        clockStyler = new ClockStyler();

        // The clock ids do not follow field order. plainClock uses clock, redClock through
        // metalClock use clock5 through clock16, and rdClock uses clock17.
        plainClock = findViewById(R.id.clock);
       rdClock = findViewById(R.id.clock17);

        redClock = findViewById(R.id.clock5);
        customClock = findViewById(R.id.clock6);
        flatClock = findViewById(R.id.clock7);
        fireClock = findViewById(R.id.clock8);

        blClock = findViewById(R.id.clock9);
        ntClock = findViewById(R.id.clock10);
        orgClock = findViewById(R.id.clock11);
        floClock = findViewById(R.id.clock12);

        vectClock = findViewById(R.id.clock13);
        vectWhiteClock = findViewById(R.id.clock14);
        wtClock = findViewById(R.id.clock15);
        metalClock = findViewById(R.id.clock16);


        // Each clock gets four drawable resources, in the same argument order for every clock. All
        // fourteen are loaded here whether visible or not, so the tile handlers, which only change
        // visibility, never load again.
        plainClock.loadDrawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
        redClock.loadDrawables(R.drawable.flat_face_red,R.drawable.flat_red_hour_hand,R.drawable.flat_red_minute_hand,R.drawable.flat_red_scnd);
        customClock.loadDrawables(R.drawable.custom_clock,R.drawable.custom_hour,R.drawable.custom_minute,R.drawable.luko_custom_sec);
        flatClock.loadDrawables(R.drawable.flat_face, R.drawable.flat_hour_hand, R.drawable.flat_minute_hand, R.drawable.sec_needle);
        fireClock.loadDrawables(R.drawable.fire_watch,R.drawable.fire_hour,R.drawable.fire_minit,R.drawable.fire_second);
        blClock.loadDrawables(R.drawable.bl_watch,R.drawable.bl_hour,R.drawable.bl_minit, R.drawable.bl_second);
        ntClock.loadDrawables(R.drawable.nt_watch,R.drawable.nt_hour,R.drawable.nt_minit, R.drawable.nt_second);
        orgClock.loadDrawables(R.drawable.org_watch, R.drawable.org_hour,R.drawable.org_min,R.drawable.org_sec);
        floClock.loadDrawables(R.drawable.flo_watch,R.drawable.flo_hour,R.drawable.flo_min,R.drawable.flo_sec);
        vectClock.loadDrawables(R.drawable.vect_watch,R.drawable.vect_hour,R.drawable.vect_minit,R.drawable.vect_sec);
        vectWhiteClock.loadDrawables(R.drawable.vect_whit_watch,R.drawable.vect_whit_hour,R.drawable.vect_whit_min,R.drawable.vect_whit_sec);
        wtClock.loadDrawables(R.drawable.wt_watch,R.drawable.wt_hour,R.drawable.wt_minit, R.drawable.wt_second);
        metalClock.loadDrawables(R.drawable.metal_watch,R.drawable.metal_hour,R.drawable.metal_min, R.drawable.metal_sec);
        rdClock.loadDrawables(R.drawable.rd_watch,R.drawable.rd_hour,R.drawable.rd_minit, R.drawable.rd_sec);



        // Captured once, before any branch, and never updated later. Cancel and back write this
        // exact value back. Example: entry color C, then D is stored while the screen is open;
        // cancel or back stores C again, while Apply leaves D.
        savedColor = BlockerPreferences.getClockColor();

        // Each condition calls getClockStyle again. Values 4 through 16 have their own branch. Any
        // other stored value, such as 0, 3, 17 or 99, falls to the final else, which shows rdClock
        // and sets styleIndex to 17.
        if (BlockerPreferences.getClockStyle() == 4) {
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            // Style 4 shows plainClock and highlights digiBlueLayout, the same pairing its tile
            // handler uses. A branch and its handler must agree, or after reopening the
            // highlighted tile would not match the clock on screen.
            plainClock.setVisibility(View.VISIBLE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            // The reset comes after the visibility changes and before the single highlight, as in
            // every branch.
            resetBackgrounds();
            digiBlueLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            // Replaces the field default with the stored style, so Apply with no tap saves the
            // same number back.
            styleIndex = 4;

            // tinted is a static flag on Analog_Clock. When it is set, the visible dial gets a
            // MULTIPLY filter with the stored color, and each channel becomes dial times color
            // divided by 255. A white pixel takes the color exactly and a black pixel stays black.
            // Example: grey 128 under opaque red 0xFFFF0000 becomes 128, 0, 0.
            if (Analog_Clock.tinted)
                plainClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        } else if (BlockerPreferences.getClockStyle()==5) {
            // Style 5 shows redClock and highlights digiLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.VISIBLE);
            flatClock.setVisibility(View.GONE);
            plainClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            // digiLayout is highlighted here, and its own tap handler also sets 5, so the startup
            // branch and the handler agree.
            digiLayout.setBackgroundResource(R.drawable.shadow_new_sel);


            styleIndex = 5;

            // Only the clock visible on entry can get a filter. The tile handlers below change
            // visibility but call setColorFilter on nothing.
            if (Analog_Clock.tinted)
                redClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        } else if (BlockerPreferences.getClockStyle()==6) {
            // Style 6 shows customClock and highlights s7Layout.
            customClock.setVisibility(View.VISIBLE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            plainClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            s7Layout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 6;

            // The color is read from preferences again instead of from savedColor. Nothing writes
            // it between the capture and this branch, so both hold the same value here.
            if (Analog_Clock.tinted)
                customClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        } else if (BlockerPreferences.getClockStyle()==7) {
            // Style 7 shows flatClock and highlights s8Layout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            s8Layout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 7;

            if (Analog_Clock.tinted)
                flatClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }else if (BlockerPreferences.getClockStyle()==8) {
            // Style 8 shows fireClock and highlights digiFireLayout. The order of the
            // setVisibility calls differs from branch to branch, but only the final state matters:
            // one clock VISIBLE and thirteen GONE.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiFireLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 8;

            if (Analog_Clock.tinted)
                fireClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }else if (BlockerPreferences.getClockStyle()==9) {
            // Style 9 shows blClock and highlights digiBlLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiBlLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 9;

            if (Analog_Clock.tinted)
                blClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }   else if (BlockerPreferences.getClockStyle()==10) {
            // Style 10 shows ntClock and highlights digiNtLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiNtLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 10;

            if (Analog_Clock.tinted)
                ntClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }   else if (BlockerPreferences.getClockStyle()==11) {
            // Style 11 shows orgClock and highlights digiOrgLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiOrgLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 11;

            if (Analog_Clock.tinted)
                orgClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }   else if (BlockerPreferences.getClockStyle()==12) {
            // Style 12 shows floClock and highlights digiFloLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiFloLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 12;

            if (Analog_Clock.tinted)
                floClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }  else if (BlockerPreferences.getClockStyle()==13) {
            // Style 13 shows vectClock and highlights digiVectLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiVectLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 13;

            if (Analog_Clock.tinted)
                vectClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }   else if (BlockerPreferences.getClockStyle()==14) {
            // Style 14 shows vectWhiteClock and highlights digiVectWhiteLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiVectWhiteLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 14;

            if (Analog_Clock.tinted)
                vectWhiteClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }    else if (BlockerPreferences.getClockStyle()==15) {
            // Style 15 shows wtClock and highlights digiWtLayout.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiWtLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            styleIndex = 15;

            if (Analog_Clock.tinted)
                wtClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }
        else if (BlockerPreferences.getClockStyle()==16) {
            // Style 16 shows metalClock and highlights digiMetalLayout. It is the last value with
            // its own branch.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiMetalLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            // Set to 16 only when the stored style is exactly 16. Any larger or unknown value goes
            // to the else below.
            styleIndex = 16;

            if (Analog_Clock.tinted)
                metalClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }

        else  {
            // Handles stored 17 and every value without its own branch: rdClock is shown and
            // digiRdLayout is highlighted.
            customClock.setVisibility(View.GONE);
            redClock.setVisibility(View.GONE);
            flatClock.setVisibility(View.GONE);
            fireClock.setVisibility(View.GONE);
            blClock.setVisibility(View.GONE);
            ntClock.setVisibility(View.GONE);
            orgClock.setVisibility(View.GONE);
            floClock.setVisibility(View.GONE);
            vectClock.setVisibility(View.GONE);
            vectWhiteClock.setVisibility(View.GONE);
            wtClock.setVisibility(View.GONE);
            metalClock.setVisibility(View.GONE);
            rdClock.setVisibility(View.VISIBLE);
            plainClock.setVisibility(View.GONE);

            resetBackgrounds();
            digiRdLayout.setBackgroundResource(R.drawable.shadow_new_sel);

            // Brings any unknown stored style into range. Example: stored 2 shows rdClock here,
            // and Apply without a tap would then save 17.
            styleIndex = 17;

            if (Analog_Clock.tinted)
                rdClock.dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        }
        // Fills the color panel's grid. It is built after the style branch, so the preview clock
        // has already been chosen.
        colorAdapter = new ColorPickerAdapter(this, 2);
        GridView colorGrid = findViewById(R.id.gv_color);
        colorGrid.setAdapter(colorAdapter);


        // The body is empty. A tap on a grid cell runs no code in this class and leaves styleIndex
        // and savedColor unchanged.
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // dd MMMM gives a two-digit day and the full month name in the default locale, and EE
        // gives a short weekday. They are joined with a bare comma, for example Tue,05 March.
        String date = new SimpleDateFormat("dd MMMM").format(Calendar.getInstance().getTime());
        String day = new SimpleDateFormat("EE").format(new Date());
        dateText.setText(day + "," + date);
        // Loaded from the app's assets on every onCreate. Typeface.createFromAsset throws a
        // RuntimeException if the asset is missing, which would stop onCreate before the tab and
        // tile listeners are registered.
        Typeface activityFont =Typeface.createFromAsset(getAssets(),"date_font.otf");
        dateText.setTypeface(activityFont);

        // Opens the clock list. The two panels and the two arrows are always set to opposite
        // states, so after either tab is tapped exactly one panel and one arrow are visible.
        showClocksButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clocksLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.VISIBLE);
            }
        });

        // The mirror image of the clock tab: the color panel and the right arrow become visible,
        // and the other two are hidden.
        showColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clocksLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                arrowLeft.setVisibility(View.GONE);
            }
        });

        // Tile handlers change only what is on screen and styleIndex. Nothing is saved until
        // Apply, and cancel or back drop the choice. Each handler resets every tile, highlights
        // its own tile, and hides thirteen clocks while showing one.
        digiBlueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiBlueLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                // The same number the startup branch uses for plainClock. Reopening with style 4
                // and tapping nothing therefore keeps 4 on Apply.
                styleIndex = 4;
                customClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                plainClock.setVisibility(View.VISIBLE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 5: redClock, matching the startup branch for 5.
        digiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 5;
                plainClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                redClock.setVisibility(View.VISIBLE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 6: customClock, highlighted on s7Layout.
        s7Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                s7Layout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 6;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                customClock.setVisibility(View.VISIBLE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 7: flatClock, highlighted on s8Layout.
        s8Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                s8Layout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 7;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.VISIBLE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 8: fireClock.
        digiFireLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiFireLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 8;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.VISIBLE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 9: blClock.
        digiBlLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiBlLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex =9;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.VISIBLE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });



        // Tap for style 10: ntClock.
        digiNtLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiNtLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 10;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.VISIBLE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 11: orgClock.
        digiOrgLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiOrgLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 11;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.VISIBLE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 12: floClock.
        digiFloLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiFloLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 12;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.VISIBLE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 13: vectClock.
        digiVectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiVectLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 13;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.VISIBLE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);

            }
        });

        // Tap for style 14: vectWhiteClock.
        digiVectWhiteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiVectWhiteLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 14;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.VISIBLE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 15: wtClock.
        digiWtLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiWtLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 15;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.VISIBLE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.GONE);
            }
        });

        // Tap for style 16: metalClock, the highest number with its own startup branch.
        digiMetalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiMetalLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 16;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.VISIBLE);
                rdClock.setVisibility(View.GONE);
            }
        });


        // Tap for style 17: rdClock. It is the only tile whose number is also the fallback for
        // stored styles that have no branch of their own.
        digiRdLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiRdLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                styleIndex = 17;
                plainClock.setVisibility(View.GONE);
                redClock.setVisibility(View.GONE);
                customClock.setVisibility(View.GONE);
                flatClock.setVisibility(View.GONE);
                fireClock.setVisibility(View.GONE);
                blClock.setVisibility(View.GONE);
                ntClock.setVisibility(View.GONE);
                orgClock.setVisibility(View.GONE);
                floClock.setVisibility(View.GONE);
                vectClock.setVisibility(View.GONE);
                vectWhiteClock.setVisibility(View.GONE);
                wtClock.setVisibility(View.GONE);
                metalClock.setVisibility(View.GONE);
                rdClock.setVisibility(View.VISIBLE);
            }
        });




    }
    /**
     * Releases the banner and clears the static reference. Cleanup is limited to these two steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null only if onCreate stopped before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        // From here on, getInstance returns null until another screen runs onCreate.
        instance = null;
    }

    /**
     * On every resume, starts loading the shared interstitial if it is not ready. A later back
     * press is then more likely to find one, since showInterstitialAd decides at that moment
     * whether an ad is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }


}
