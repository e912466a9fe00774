/*
 * Builds the home screen in onCreate and wires each tile to launch its clock, font, settings or
 * memo screen. It loads a banner into banner_container. It hooks the image toggle and the switch
 * to one shared on/off rule around OverlayService. Every creation restarts that service and marks
 * it on, whatever was stored. The stored flag in BlockerPreferences is the state both controls and
 * stopOverlay follow. Back uses the shared interstitial from MyApplication the same way the other
 * screens do, with FirstReloadAdListener carrying on the reloads after a dismissal.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.andexert.library.RippleView;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.AnalogClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.SidebarClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.OverlayService;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

/**
 * Home screen with a banner ad, tiles for the clock screens, an on/off control for OverlayService
 * and a side drawer. BlockerPreferences.isOverlayEnabled() is read here as whether the overlay is
 * on.
 */
public class FirstActivity extends Activity implements Animation.AnimationListener {
    ImageView analogImage;
    BlockerPreferences settings;
    ImageView digitalImage;
    ImageView edgeImage;
    /**
     * Created and loaded in onCreate, destroyed in onDestroy.
     */
    private AdView adView;
    /**
     * Hosts the inflated drawer_layout view, which is added as its child in onCreate.
     */
    private NavigationView navView;

    ImageView drawerButton;
    ImageView previewImage;
    /**
     * Checked state is set by both click handlers and by stopOverlay, always together with
     * serviceToggle's image.
     */
    Switch serviceSwitch;
    /**
     * Its image, swh_on_first or swh_close_first, mirrors the overlay state.
     */
    ImageView serviceToggle;
    /**
     * Last value read by PreviewLayout. It starts at 0 and keeps its previous value when the read
     * fails.
     */
    private int brightness;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        // The unit id comes from string resources, and the banner is requested at the 50dp-high
        // size.
        adView = new AdView(FirstActivity.this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // loadAd starts an asynchronous fetch into the banner already placed in the container.
        adView.loadAd();

        previewImage = findViewById(R.id.iv_preview);
        drawerButton = findViewById(R.id.iv_drawer);
        serviceSwitch = findViewById(R.id.swh_service);
        navView = findViewById(R.id.nav_view);
        // Inflated with navView supplying layout params but not attached, since addView attaches
        // it on the next line.
        View drawerView = LayoutInflater.from(
                this).inflate(R.layout.drawer_layout, navView, false);
        navView.addView(drawerView);
        // Alpha 0 makes the navigation view's background drawable fully transparent, so only the
        // inflated drawer content shows.
        navView.getBackground().setAlpha(0);


        ((RippleView) findViewById(R.id.rv_Digital)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                // Ripple tiles open their screen in onComplete, after the ripple animation
                // finishes rather than on the touch itself.
                FirstActivity.this.openDigitalClocks(rippleView);
            }
        });
        ((RippleView) findViewById(R.id.rv_Analog)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                FirstActivity.this.openAnalogClock(rippleView);
            }
        });
        ((RippleView) findViewById(R.id.rv_Edge)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                FirstActivity.this.openSidebarClock(rippleView);
            }
        });
        ((RippleView) findViewById(R.id.rv_TextAndFont)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                FirstActivity.this.openTextFonts(rippleView);
            }
        });
        ((RippleView) findViewById(R.id.rv_Setting)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                FirstActivity.this.openCustomizeClocks(rippleView);
            }
        });
        ((RippleView) findViewById(R.id.rv_Memoss)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public final void onComplete(RippleView rippleView) {
                FirstActivity.this.openMemo(rippleView);
            }
        });
        this.settings = new BlockerPreferences(this);
        this.serviceToggle = findViewById(R.id.btn_Firstservice);
        // The image toggle and the switch run the same rule. When the stored flag reads on,
        // stopOverlay turns everything off. Otherwise the service is started, both controls show
        // on and the flag is stored as on.
        this.serviceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (BlockerPreferences.isOverlayEnabled()) {
                    FirstActivity.this.stopOverlay();
                    return;
                }
                FirstActivity.this.startService(new Intent(FirstActivity.this, OverlayService.class));
                FirstActivity.this.serviceSwitch.setChecked(true);
                FirstActivity.this.serviceToggle.setImageResource(R.drawable.swh_on_first);
                BlockerPreferences.setOverlayEnabled(true);
            }
        });
        // Reflects the stored flag first, but the restart further down sets it checked regardless.
        this.serviceSwitch.setChecked(BlockerPreferences.isOverlayEnabled());
        this.serviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A Switch flips its own checked state on tap, so this handler then sets it from
                // the stored flag rather than trusting the new checked state.
                if (BlockerPreferences.isOverlayEnabled()) {
                    FirstActivity.this.stopOverlay();
                    return;
                }
                FirstActivity.this.startService(new Intent(FirstActivity.this, OverlayService.class));
                FirstActivity.this.serviceSwitch.setChecked(true);
                FirstActivity.this.serviceToggle.setImageResource(R.drawable.swh_on_first);
                BlockerPreferences.setOverlayEnabled(true);
            }
        });
        // Final so the drawer button's listener can open it.
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerButton.setOnClickListener(new View.OnClickListener() {
            // opens the drawer at the start edge
            @Override
            public final void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Each creation of this screen restarts OverlayService and stores the flag as on, whatever
        // was stored before. setInCall(false) is reset at the same time.
        Intent intent = new Intent(this, OverlayService.class);
        // Stopping before starting means an already running service is stopped and started again
        // instead of left as it was.
        stopService(intent);
        startService(intent);
        BlockerPreferences.setOverlayEnabled(true);
        this.serviceSwitch.setChecked(true);
        BlockerPreferences.setInCall(false);
        analogImage = findViewById(R.id.iv_Analog);
        digitalImage = findViewById(R.id.iv_Digital);
        edgeImage = findViewById(R.id.iv_Edge);
        // drawer entries take clicks without doing anything
        drawerView.findViewById(R.id.btn_amold_scrn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        drawerView.findViewById(R.id.layoutRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        drawerView.findViewById(R.id.layoutShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        drawerView.findViewById(R.id.layoutMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        drawerView.findViewById(R.id.layoutPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as the other screens: a load is requested on each resume unless an
        // interstitial is reported ready.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
       }
    }

    /**
     * Copies the current system brightness into BlockerPreferences, then opens OnLockActivity. The
     * public signature with a View parameter matches a handler named by an onClick attribute in
     * layout XML.
     */
    public void PreviewLayout(View view) {
        try {
            // If the setting is missing, the catch leaves brightness as it was, so a first call
            // stores 0.
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException exception) {
            Log.e("Error", "Cannot access system brightness");
            exception.printStackTrace();
        }
        Log.e("onReceive", " " + brightness);
        // Stored before startActivity, so the value is already in preferences when OnLockActivity
        // is launched.
        BlockerPreferences.setBrightness(brightness);
        startActivity(new Intent(this, OnLockActivity.class));
    }

    /**
     * Each open method ignores its View argument and starts exactly one screen; the ripple
     * listeners pass the ripple view in.
     */
    public void openDigitalClocks(View view) {
        startActivity(new Intent(this, DigitalClocksActivity.class));
    }
    public void openSidebarClock(View view) {
        startActivity(new Intent(this, SidebarClockActivity.class));
    }
    public void openCustomizeClocks(View view) {
        startActivity(new Intent(this, CustomizeClocks.class));
    }

    public void openTextFonts(View view) {
        startActivity(new Intent(this, TextFontsActivity.class));
    }

    public void openAnalogClock(View view) {
        startActivity(new Intent(this, AnalogClockActivity.class));
    }

    public void openMemo(View view) {
        startActivity(new Intent(this, MemoActivity.class));
    }



    /**
     * Turns the overlay off in the UI, stops OverlayService and stores the flag as off. Both click
     * handlers call it when the stored flag reads on.
     */
    public final void stopOverlay() {
        this.serviceToggle.setImageResource(R.drawable.swh_close_first);
        this.serviceSwitch.setChecked(false);
        stopService(new Intent(this, OverlayService.class));
        BlockerPreferences.setOverlayEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The settings item is consumed without any action; every other item goes to the default
        // handling.
        if (menuItem.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The three AnimationListener callbacks each have an empty body.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onBackPressed() {
        // Without a shown ad the screen closes at once; otherwise the listener below decides when
        // it closes.
        if (!(MyApplication.getInstance().showInterstitialAd())) {
            finish();
            return;
        }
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
                // An ad error closes the screen without starting a reload.
                finish();
            }
            @Override
            public final void onInterstitialDismissed(Ad ad) {
                if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                    // Detached before loadInterstitialAd replaces the ad so the old ad stops
                    // calling back here.
                    MyApplication.getInstance().interstitialAd.setAdListener(null);
                    MyApplication.getInstance().loadInterstitialAd();
                    // FirstReloadAdListener holds this activity only weakly and keeps reloading on
                    // later errors or dismissals while the shared ad stays unloaded.
                    MyApplication.getInstance().interstitialAd.setAdListener(new FirstReloadAdListener(FirstActivity.this));
                }
                // finish runs after the reload setup, whether or not one was needed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy being reached before onCreate assigned the banner.
        if (adView != null) {
            adView.destroy();
        }
    }
}
