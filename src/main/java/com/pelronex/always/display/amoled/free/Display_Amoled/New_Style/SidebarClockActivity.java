/*
 * Lets the user preview and place the sidebar clock. onCreate shows two clocks with a date and a
 * battery readout, plus four side layouts, and makes visible the one that matches getSidebarSide;
 * each arrow click stores a new side at once. The clock color read at the end of onCreate is
 * written back by cancel, by back press and by the interstitial's dismiss or error callbacks,
 * while SideClockApply keeps the current color and sets the sidebar flag. While an interstitial is
 * showing, back press finishes the screen only from the listener callbacks. A battery receiver
 * registered in onCreate and removed in onDestroy keeps both battery labels current.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.New_Style;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.CustomDigitalClock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.FontLoader;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.Constants;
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

public class SidebarClockActivity extends Activity {

    LinearLayout leftLayout, rightLayout, topLayout, bottomLayout, posLayout, rotateList;
    ImageView posIcon, batteryIconLeft, batteryIconRight, leftArrow, rightArrow, topArrow, bottomArrow;
    BlockerPreferences settings;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    public static SidebarClockActivity current;
    CustomDigitalClock leftClock, rightClock;
    /**
     * The white default is overwritten at the end of onCreate with the stored clock color; every
     * cancel path writes that captured value back.
     */
    int initialColor = Color.WHITE;
    FontLoader fontLoader;
    Constants constants;
    TextView batteryTextLeft, batteryTextRight, dateLeftView, dateRightView;
    RelativeLayout colorLayout;
    ColorPickerAdapter colorAdapter;
    /**
     * colorPanelHidden mirrors what SideClockColor last did to colorLayout. It starts true because
     * the panel begins hidden.
     */
    boolean isReady = true, colorPanelHidden = true;
    private AdView adView;

    public static SidebarClockActivity getInstance() {
        return current;
    }

    // Replaces a shared interstitial that is not loaded and keeps reloading it after errors or dismissals.
    static void reloadInterstitialAd(final SidebarClockActivity activity) {
        // An ad that is already loaded keeps its current listener and is not reloaded.
        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
            // The old listener is dropped before the new load starts, and the replacement is
            // attached right after the load call.
            MyApplication.getInstance().interstitialAd.setAdListener(null);
            MyApplication.getInstance().loadInterstitialAd();

            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal and error both call this method again, so another load starts
                    // whenever the ad is not loaded.
                    reloadInterstitialAd(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadInterstitialAd(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * Stores true via setSidebarClock and closes without writing initialColor back, so the
     * value currently held by getClockColor is kept.
     */
    public void SideClockApply(View v) {
        BlockerPreferences.setSidebarClock(true);
        finish();
    }

    /**
     * Writes back the getClockColor value captured at the end of onCreate, undoing any change made
     * while the screen was open.
     */
    public void SideClockCanecl(View v) {
        BlockerPreferences.setClockColor(initialColor);
        finish();
    }

    /**
     * The rotate list is hidden first, so at most one of the two panels is open. The posLayout
     * click does the same for the color panel.
     */
    public void SideClockColor(View v) {
        rotateList.setVisibility(View.GONE);
        if (colorPanelHidden) {
            colorLayout.setVisibility(View.VISIBLE);
            colorPanelHidden = false;
        } else {
            colorLayout.setVisibility(View.GONE);
            colorPanelHidden = true;
        }
    }

    /**
     * Both clocks and both battery icons take their color from getClockColor and the clocks take their
     * font from getFontStyle. Both icons are tinted with SRC_ATOP, so they show the same color.
     */
    public final void applyClockStyle() {
        constants = new Constants();
        fontLoader = new FontLoader();
        // getClockColor is read once per use, so the clocks and icons all get the value stored at
        // the time of the call.
        rightClock.setTextColor(BlockerPreferences.getClockColor());
        this.leftClock.setTextColor(BlockerPreferences.getClockColor());

        this.leftClock.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
        this.rightClock.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));


        this.batteryIconLeft.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(),
                PorterDuff.Mode.SRC_ATOP));
        this.batteryIconRight.setColorFilter(BlockerPreferences.getClockColor(),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBackPressed() {
        // When showInterstitialAd returns true, finishing waits for the dismissed or error
        // callback below. When it returns false, the color is restored and the screen closes at
        // once.
        if (MyApplication.getInstance().showInterstitialAd()) {
            // This listener replaces any listener set by reloadInterstitialAd. On dismissal,
            // reloadInterstitialAd installs its own listener again once it starts a new load.
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitialAd(SidebarClockActivity.this);

                    // The color is restored only after the ad is dismissed, so the screen stays
                    // open until the user closes the ad.
                    BlockerPreferences.setClockColor(initialColor);
                    finish();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // No reload is started on error here; onResume starts a load later whenever
                    // isInterstitialReady reports false.
                    BlockerPreferences.setClockColor(initialColor);
                    finish();
                }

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
            BlockerPreferences.setClockColor(initialColor);
            finish();
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sidebar_clock);
        AdSize bannerSize = AdSize.BANNER_HEIGHT_50;
        // The banner is built from the unit id in string resources and added to banner_container
        // before loadAd is called.
        this.adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), bannerSize);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(SidebarClockActivity.this.adView);
        this.adView.loadAd();
        this.leftLayout = findViewById(R.id.ll_left);
        this.rightLayout = findViewById(R.id.ll_right);
        this.topLayout = findViewById(R.id.ll_top);
        this.bottomLayout = findViewById(R.id.ll_bottom);
        this.rotateList = findViewById(R.id.lay_rotait_list);
        this.posLayout = findViewById(R.id.ll_pos);
        this.posIcon = findViewById(R.id.iv_pos);
        this.dateLeftView = findViewById(R.id.tv_datel);
        this.dateRightView = findViewById(R.id.tv_dater);
        this.batteryTextLeft = findViewById(R.id.txt_batteryl);
        this.batteryTextRight = findViewById(R.id.txt_battery);
        colorLayout = findViewById(R.id.rel_color);
        this.batteryIconLeft = findViewById(R.id.img_batteryl);
        this.batteryIconRight = findViewById(R.id.img_battery);
        this.leftArrow = findViewById(R.id.amld_lft);
        this.rightArrow = findViewById(R.id.amld_rgt);
        this.topArrow = findViewById(R.id.amld_top);
        this.bottomArrow = findViewById(R.id.amld_btm);
        // Created before any of the static BlockerPreferences getters and setters used below are
        // called.
        this.settings = new BlockerPreferences(this);
        // current is assigned before the receiver and listeners exist, so getInstance can return a
        // screen that is only partly set up.
        current = this;
        this.leftClock = findViewById(R.id.DigitalClockl);
        this.rightClock = findViewById(R.id.DigitalClockr);
        this.posIcon.setBackgroundResource(R.drawable.left_move);
        // The pattern gives a two-digit day, an abbreviated month name in the default locale, and
        // a four-digit year, separated by commas. The date is formatted once, so it does not
        // change while the screen stays open.
        String date = new SimpleDateFormat("dd,MMM,yyyy").format(Calendar.getInstance().getTime());
        this.dateLeftView.setText(date);
        this.dateRightView.setText(date);
        colorAdapter = new ColorPickerAdapter(this, 3);
        GridView colorGrid = findViewById(R.id.gv_color);
        colorGrid.setAdapter(this.colorAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Runs after the clocks and battery icons are found; calling it earlier would reach views
        // that are still null.
        applyClockStyle();
        // 0 is left, 1 is right and 2 is top; any other stored value falls to the final branch and
        // shows the bottom layout, so a stored 7 shows bottom.
        if (BlockerPreferences.getSidebarSide() == 0) {
            this.leftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.GONE);
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
        } else if (BlockerPreferences.getSidebarSide() == 1) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.VISIBLE);
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
        } else if (BlockerPreferences.getSidebarSide() == 2) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
            this.topLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Each arrow shows only its own layout and stores 0 to 3 through setSidebarSide, in the
        // same order as the mode checks above.
        leftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                BlockerPreferences.setSidebarSide(0);
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                BlockerPreferences.setSidebarSide(1);
            }


        });
        topArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                BlockerPreferences.setSidebarSide(2);
            }
        });
        bottomArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                BlockerPreferences.setSidebarSide(3);
            }

        });
        // Toggles the rotate list and always hides the color panel, leaving colorPanelHidden as it
        // was.
        this.posLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colorLayout.setVisibility(View.GONE);
                if (rotateList.getVisibility() == View.GONE) {
                    rotateList.setVisibility(View.VISIBLE);
                } else {
                    rotateList.setVisibility(View.GONE);
                }
            }
        });
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level right
        // after registering, not only at the next change.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Read last, after applyClockStyle. This is the value that cancel, back press and the ad
        // callbacks write back with setClockColor.
        initialColor = BlockerPreferences.getClockColor();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. The receiver is removed before current is
        // cleared.
        unregisterReceiver(this.batteryReceiver);
        if (this.adView != null) {
            // The banner created in onCreate is released here. The null check covers the case
            // where onCreate ended before the banner was created.
            this.adView.destroy();
        }
        current = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new load each time the screen returns to the front while the shared
        // interstitial is not ready, which covers the error path that skips reloadInterstitialAd.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A missing level becomes 0. The raw value is shown with a percent sign and is not
            // divided by the scale extra, so level 57 shows "57%" in both labels.
            int level = intent.getIntExtra("level", 0);

            SidebarClockActivity.this.batteryTextLeft.setText(level + "%");
            SidebarClockActivity.this.batteryTextRight.setText(level + "%");
        }
    };
}
