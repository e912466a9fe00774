/*
 * Lets the user choose among four clock styles, numbered 0 to 3, and previews the choice with the
 * stored clock color, font, date and battery level. onCreate shows a banner ad, binds the views,
 * marks the tile of the stored style, styles the preview through ClockStyler, tints the swatches
 * and texts, and wires each tile to restyle the preview and set styleIndex. Apply writes
 * styleIndex to BlockerPreferences, while Cancel and Back write originalColor back instead, Back
 * possibly after an interstitial. The static instance is reachable through getInstance from
 * onCreate until onDestroy.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.New_Style;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.CustomDigitalClock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ClockStyler;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.FontLoader;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.ColorPickerAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DigitalClocksActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate once the views and styleManager exist, and set to null in onDestroy,
     * so getInstance returns null before the first onCreate and after destruction.
     */
    public static DigitalClocksActivity instance;
    /**
     * Compared with 26 in every style branch. While it equals 26, choosing a style writes a fixed
     * font style to preferences, and onCreate applies fixed asset fonts instead of FontLoader
     * ones.
     */
    public static int defaultStyle = 26;
    RelativeLayout colorLayout;
    RelativeLayout digiLayout;
    RelativeLayout digiBlueLayout;
    public RelativeLayout digiColorLayout;
    public RelativeLayout digiIconLayout;
    RelativeLayout s7Layout;
    RelativeLayout s8Layout;
    BlockerPreferences settings;
    TextView dateText;
    public CustomDigitalClock digitalClock;
    public CustomDigitalClock digitalClockAlt;
    ImageView arrowLeft;
    ImageView arrowRight;
    ImageView backImage;
    public LinearLayout clockLayout;
    LinearLayout clocksLayout;
    LinearLayout clockToggle;
    LinearLayout showPopupButton;
    RelativeLayout batteryLayout;
    /**
     * Index of the selected tile: 0 for s7Layout, 1 for s8Layout, 2 for digiLayout, 3 for
     * digiBlueLayout. The initial 1 never survives onCreate, because each of its four branches
     * overwrites it, and only DigiClockApply persists it.
     */
    public int styleIndex = 1;
    public TextView hourTextS8;
    public TextView minuteText;
    public TextView minuteTextS8;
    private AdView adView;
    /**
     * After applyStyle(0) the code calls updateTime on newStyleClock, and after applyStyle(1) it
     * calls updateTime on s8Clock. Styles 2 and 3 get no updateTime call.
     */
    public ClockStyler styleManager;
    ColorPickerAdapter colorAdapter;
    /**
     * Starts at -1 and is overwritten near the end of onCreate; Cancel and Back write it back
     * through setClockColor.
     */
    int originalColor = -1;

    public static DigitalClocksActivity getInstance() {
        return instance;
    }

    /**
     * Saves only the style index; the current getClockColor value is left as it stands, unlike the
     * cancel paths which restore originalColor.
     */
    public void DigiClockApply(View view) {
        BlockerPreferences.setSidebarClock(false);
        BlockerPreferences.setClockStyle(styleIndex);
        DigitalClocksActivity.this.finish();
    }

    public void DigiClockCancel(View view) {
        BlockerPreferences.setClockColor(originalColor);
        DigitalClocksActivity.this.finish();
    }

    /**
     * Gives all four style tiles the unselected shadow. Every caller then sets shadow_new_sel on
     * one tile, so exactly one tile looks selected.
     */
    public final void resetBackgrounds() {
        s7Layout.setBackgroundResource(R.drawable.shadow_new);
        s8Layout.setBackgroundResource(R.drawable.shadow_new);
        digiBlueLayout.setBackgroundResource(R.drawable.shadow_new);
        digiLayout.setBackgroundResource(R.drawable.shadow_new);
    }

    /**
     * If showInterstitialAd returns true, the activity stays open, and the listener attached
     * afterwards restores the color and finishes when the ad is dismissed or errors. This listener
     * replaces any AdReloadListener on the shared ad. If showInterstitialAd returns false, the
     * color is restored and the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (MyApplication.getInstance().showInterstitialAd()) {
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Restarts loading the same way AdReloadListener does, handing over this
                    // activity, then restores the color and finishes whether or not a reload was
                    // needed.
                    if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                        MyApplication.getInstance().interstitialAd.setAdListener(null);
                        MyApplication.getInstance().loadInterstitialAd();
                        MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(DigitalClocksActivity.this));
                    }
                    BlockerPreferences.setClockColor(originalColor);
                    DigitalClocksActivity.this.finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    BlockerPreferences.setClockColor(originalColor);
                    DigitalClocksActivity.this.finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }
            });
        } else {
            BlockerPreferences.setClockColor(originalColor);
            DigitalClocksActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digital_clocks);
        // The banner is built from the unit id in string resources, placed in banner_container and
        // loaded before any other view is bound; onDestroy releases it.
        adView = new AdView(this,
                getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        digiBlueLayout = findViewById(R.id.rel_digi_blue);
        digiLayout = findViewById(R.id.rel_digi);
        s7Layout = findViewById(R.id.rel_s7);
        s8Layout = findViewById(R.id.rel_s8);
        colorLayout = findViewById(R.id.rel_color);
        digiColorLayout = findViewById(R.id.rel_digi_col);
        digiIconLayout = findViewById(R.id.rel_digi_ic);
        batteryLayout = findViewById(R.id.rel_battery);
        clockLayout = findViewById(R.id.linear_clock);
        digitalClockAlt = findViewById(R.id.DigitalClock0);
        digitalClock = findViewById(R.id.DigitalClock);
        dateText = findViewById(R.id.tv_date);
        arrowLeft = findViewById(R.id.iv_arrow_left);
        arrowRight = findViewById(R.id.iv_arrow_right);
        clockToggle = findViewById(R.id.ll_clock);
        clocksLayout = findViewById(R.id.ll_clocks);
        showPopupButton = findViewById(R.id.ll_show_popup);
        settings = new BlockerPreferences(this);
        styleManager = new ClockStyler();
        backImage = findViewById(R.id.iv_digi_back);
        minuteTextS8 = findViewById(R.id.txt_digital_min_s8);
        hourTextS8 = findViewById(R.id.digital_hour_s8);
        minuteText = findViewById(R.id.txt_digital_mins7);

        instance = this;
        // Stored styles 0, 1 and 2 each match one branch. Anything else, 3 or an unexpected value
        // such as 7, falls to the last branch and selects style 3. getClockStyle is read again for
        // each comparison.
        if (BlockerPreferences.getClockStyle() == 0) {
            styleManager.applyStyle(0, clockLayout, this);
            styleManager.newStyleClock.updateTime();
            resetBackgrounds();
            s7Layout.setBackgroundResource(R.drawable.shadow_new_sel);
            styleIndex = 0;
            backImage.setVisibility(View.GONE);
        } else if (BlockerPreferences.getClockStyle() == 1) {
            styleManager.applyStyle(1, clockLayout, this);
            styleManager.s8Clock.updateTime();

            resetBackgrounds();
            s8Layout.setBackgroundResource(R.drawable.shadow_new_sel);
            styleIndex = 1;
            backImage.setVisibility(View.GONE);
        } else if (BlockerPreferences.getClockStyle() == 2) {
            // The value passed to setFontStyle depends on the style: 1 for style 2, 4 for style
            // 3, and 0 from the style 0 and 1 tiles. It is written only when defaultStyle is 26.
            if (defaultStyle == 26) {
                BlockerPreferences.setFontStyle(1);
            }
            styleManager.applyStyle(2, clockLayout, this);
            resetBackgrounds();
            digiLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            styleIndex = 2;
            backImage.setVisibility(View.GONE);
        } else {
            if (defaultStyle == 26) {
                BlockerPreferences.setFontStyle(4);
            }
            styleManager.applyStyle(3, clockLayout, this);
            resetBackgrounds();
            digiBlueLayout.setBackgroundResource(R.drawable.shadow_new_sel);
            styleIndex = 3;
            // The back image is shown only with style 3, both here and in the tile clicks.
            backImage.setVisibility(View.VISIBLE);
        }

        // Both swatch backgrounds take the stored clock color whatever their Drawable type:
        // ShapeDrawable through its Paint, GradientDrawable and ColorDrawable through setColor.
        // Any other type keeps its own color.
        Drawable drawable = digiColorLayout.getBackground();
        Drawable background = digiIconLayout.getBackground();
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(BlockerPreferences.getClockColor());
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(BlockerPreferences.getClockColor());
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(BlockerPreferences.getClockColor());
        }

        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(BlockerPreferences.getClockColor());
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(BlockerPreferences.getClockColor());
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(BlockerPreferences.getClockColor());
        }

        // All five preview texts use the stored color, so the preview opens in the same color that
        // Cancel and Back restore.
        minuteText.setTextColor(BlockerPreferences.getClockColor());
        minuteTextS8.setTextColor(BlockerPreferences.getClockColor());
        hourTextS8.setTextColor(BlockerPreferences.getClockColor());
        digitalClockAlt.setTextColor(BlockerPreferences.getClockColor());
        digitalClock.setTextColor(BlockerPreferences.getClockColor());
        // When defaultStyle is 26 this face is set again at the end of onCreate; otherwise the
        // FontLoader step there replaces it.
        digitalClockAlt.setTypeface(Typeface.createFromAsset(getAssets(), "digi_biloxi.ttf"));
        colorAdapter = new ColorPickerAdapter(this, 1);
        GridView gridView = findViewById(R.id.gv_color);
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The date shows a short day name, a comma without a space, then a two-digit day and the
        // full month name, all in the default locale. The current time is read twice, once from
        // Calendar and once from Date.
        DateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM");
        Calendar calendar = Calendar.getInstance();
        String dayMonth = dayMonthFormat.format(calendar.getTime());
        DateFormat dayFormat = new SimpleDateFormat("EE");
        String dayName = dayFormat.format(new Date());
        dateText.setText(dayName + "," + dayMonth);
        dateText.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));

        // Kept so that cancelling restores the color chosen before this screen
        originalColor = BlockerPreferences.getClockColor();

        // Battery and date are hidden only for stored style 0, matching the s7 tile click. A
        // stored 7 therefore shows them, as style 3 does.
        if (BlockerPreferences.getClockStyle() == 0) {
            batteryLayout.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
        } else {
            batteryLayout.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
        }

        TextView batteryText = findViewById(R.id.txt_battery);
        // The battery level is read from preferences once, with a percent sign appended, and is
        // not refreshed while the screen is open.
        batteryText.setText(BlockerPreferences.getBatteryLevel() + "%");
        // The two toggles swap between the clock tiles and the color grid, and swap which of the
        // two arrows is visible, so exactly one arrow shows after either click.
        clockToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clocksLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                arrowRight.setVisibility(View.GONE);
                arrowLeft.setVisibility(View.VISIBLE);
            }
        });
        showPopupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clocksLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.VISIBLE);
                arrowLeft.setVisibility(View.GONE);
            }
        });

        // Each tile click repeats its onCreate branch: reset the shadows, mark this tile, write
        // the font style when defaultStyle is 26, set styleIndex, apply the style, and set
        // battery, date and back image visibility. The font style reaches preferences at once,
        // while the style itself waits for Apply.
        digiBlueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiBlueLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                if (defaultStyle == 26) {
                    BlockerPreferences.setFontStyle(4);
                }
                styleIndex = 3;
                styleManager.applyStyle(3, clockLayout, DigitalClocksActivity.this);

                batteryLayout.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
            }
        });

        digiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                digiLayout.setBackgroundResource(R.drawable.shadow_new_sel);
                if (defaultStyle == 26) {
                    BlockerPreferences.setFontStyle(1);
                }
                styleIndex = 2;
                styleManager.applyStyle(2, clockLayout, DigitalClocksActivity.this);

                batteryLayout.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.GONE);
            }
        });

        s7Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                s7Layout.setBackgroundResource(R.drawable.shadow_new_sel);
                if (defaultStyle == 26) {
                    BlockerPreferences.setFontStyle(0);
                }
                styleIndex = 0;
                styleManager.applyStyle(0, clockLayout, DigitalClocksActivity.this);
                styleManager.newStyleClock.updateTime();

                batteryLayout.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
                backImage.setVisibility(View.GONE);
            }
        });
        // Like the s7 tile, this tile writes font style 0, but battery and date stay visible, as
        // for styles 2 and 3.
        s8Layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetBackgrounds();
                s8Layout.setBackgroundResource(R.drawable.shadow_new_sel);

                if (defaultStyle == 26) {
                    BlockerPreferences.setFontStyle(0);
                }
                styleManager.applyStyle(1, clockLayout, DigitalClocksActivity.this);
                styleManager.s8Clock.updateTime();
                styleIndex = 1;

                batteryLayout.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.GONE);
            }
        });

        // When defaultStyle is 26, fixed asset fonts are used and the return skips FontLoader;
        // otherwise every text view gets the font FontLoader picks for getFontStyle.
        if (defaultStyle == 26) {
            digitalClockAlt.setTypeface(Typeface.createFromAsset(getAssets(), "digi_biloxi.ttf"));
            digitalClock.setTypeface(Typeface.createFromAsset(getAssets(), "f3.ttf"));
            minuteText.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));
            minuteTextS8.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));
            hourTextS8.setTypeface(Typeface.createFromAsset(getAssets(), "date_font.otf"));
            return;
        }
        // Reached only when defaultStyle is not 26. Each text view asks FontLoader separately for
        // the same stored font style.
        digitalClockAlt.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
        digitalClock.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
        minuteText.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
        minuteTextS8.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
        hourTextS8.setTypeface(FontLoader.getFont(this, BlockerPreferences.getFontStyle()));
    }

    /**
     * Releases the banner built in onCreate, then clears the static instance so getInstance no
     * longer returns this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, an interstitial load is requested unless the application reports one
        // ready.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }
}
