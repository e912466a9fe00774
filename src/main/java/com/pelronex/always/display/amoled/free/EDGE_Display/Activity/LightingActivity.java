/*
 * Settings screen for the edge lighting. onCreate copies stored values from EdgePreferences into
 * switches, seek bars, radio buttons and color cards, and only then attaches listeners. Those
 * listeners write changes back and send ACTION_CHANGE_EDGE_TOOLS or ACTION_CHANGE_EDGE_TYPE
 * intents to GalaxyLightingService. The master switch gates the call, notification and screen
 * switches: each of these unchecks itself and shakes the master row when the master is off, while
 * the seek bars only warn. Notification access and overlay permission are requested with
 * startActivityForResult, and onActivityResult reconciles switches and preferences by request
 * code.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.pelronex.always.display.amoled.free.EDGE_Display.Services.GalaxyLightingService;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.NotificationWatcherService;
import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.ServiceHelper;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class LightingActivity extends AppCompatActivity implements ColorPickerDialogListener {
    public SwitchCompat switchEnable;
    public SwitchCompat switchEnableCall;
    public SwitchCompat switchEnableNotification;
    public SwitchCompat switchEnableScreen;
    public SwitchCompat switchMixEnable;
    private CardView singleColorCard;
    private CardView mixColorCard;
    public LightingActivity activity;
    /**
     * Set to this in onCreate; listeners and intents use it as their Context.
     */
    public Context context;
    EdgePreferences prefs;
    Animation shakeAnimation;
    LinearLayout layoutLightingEnable;
    LinearLayout layoutCallEnable;
    LinearLayout layoutColor2;
    TextView selectedAppsCount;
    private RadioButton rbGalaxy;
    LinearLayout layoutNotification;
    /**
     * Request code for the overlay permission screen. onActivityResult matches it to re-check
     * Settings.canDrawOverlays.
     */
    int overlayRequestCode = 101;
    /**
     * Shifts the opacity seek bar. Its max is 255 - 20 = 235, it shows stored alpha minus 20, and
     * it saves progress plus 20. Stored alpha therefore stays within 20..255; for example, a
     * stored 200 is shown as progress 180.
     */
    private int opacityOffset = 20;
    /**
     * Records which switch last asked for notification access: true for notification, false for
     * call. This lets a 501 result re-run the right handler.
     */
    boolean notificationToggle = false;

    /**
     * One listener serves the call and notification switches and dispatches by view id. The
     * handlers call setChecked on these same switches, which re-enters this listener whenever the
     * state actually changes.
     */
    final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            switch (buttonView.getId()) {
                case R.id.switchEnableCall:
                    handleCallToggle(checked);
                    break;
                case R.id.switchEnableNotification:
                    Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                    handleNotificationToggle(checked);
                    break;

            }
        }
    };
    /**
     * Last spinner duration in milliseconds, saved under SNOW_DENSITY. Its starting value of 5000
     * matches the first spinner item.
     */
    int durationMillis = 5000;

    /**
     * OK dismisses the dialog and, on KitKat and later, opens the notification access settings for
     * result with requestCode. The result always comes back to this activity; the activity
     * argument only hosts the dialog. Below KitKat, OK just closes the dialog.
     */
    private void showFixNotificationDialog(final Activity activity, final int requestCode) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.fix_notification_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = NotificationWatcherService.createSettingsIntent();
                    LightingActivity.this.startActivityForResult(intent, requestCode);
                }
            }
        });
        dialog.show();
    }

    /**
     * Turning the switch off always saves false. Turning it on needs the master switch. Otherwise
     * the switch is unchecked, which re-enters here with false and saves false, and the master row
     * shakes. With notification access the preference is saved as true. Without it, the fix dialog
     * opens with 501, the switch stays checked, and the preference is left as it was until
     * onActivityResult.
     */
    private void handleCallToggle(boolean checked) {
        // Marks the call switch as the requester, for a later 501 result.
        notificationToggle = false;
        Log.i("onCheckedChanged", "onCheckedChanged: switchEnableCall" + checked);
        if (!checked) {
            prefs.setCallEdgeEnabled(false);
            return;
        }
        if (!prefs.isEdgeSwitchEnabled()) {
            switchEnableCall.setChecked(false);
            layoutLightingEnable.startAnimation(shakeAnimation);
            return;
        }
        if (ServiceHelper.isNotificationAccessEnabled(this)) {
            prefs.setCallEdgeEnabled(true);
        } else {
            showFixNotificationDialog(this, 501);
        }
    }

    /**
     * Works like handleCallToggle, but also shows or hides the app-list row. The row appears, with
     * a shake, only when the master is on and notification access is granted.
     */
    private void handleNotificationToggle(boolean checked) {
        notificationToggle = true;
        if (!checked) {
            layoutNotification.setVisibility(View.GONE);
            prefs.setNotificationEdgeEnabled(false);
            return;
        }
        if (!prefs.isEdgeSwitchEnabled()) {
            layoutNotification.setVisibility(View.GONE);
            switchEnableNotification.setChecked(false);
            layoutLightingEnable.startAnimation(shakeAnimation);
            return;
        }
        if (ServiceHelper.isNotificationAccessEnabled(this)) {
            layoutNotification.setVisibility(View.VISIBLE);
            layoutNotification.startAnimation(shakeAnimation);
            prefs.setNotificationEdgeEnabled(true);
        } else {
            showFixNotificationDialog(this, 501);
        }
    }

    /**
     * Tells GalaxyLightingService that a look setting changed. Callers save the preference before
     * calling this.
     */
    private void sendEdgeToolsIntent() {
        Intent intent = new Intent(this.context, GalaxyLightingService.class);
        intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
        ServiceHelper.startServiceCompat(intent, this.context);
    }

    /**
     * Dialog id 0 comes from the single-color card and saves the first edge color; id 1 comes from
     * the mix card and saves the second. Both ids are set in the card click listeners. Any other
     * id only logs.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        switch (dialogId) {
            case 0:
                singleColorCard.setCardBackgroundColor(color);
                prefs.setEdgeColor(color);
                sendEdgeToolsIntent();
                break;
            case 1:
                mixColorCard.setCardBackgroundColor(color);
                prefs.setEdgeColor2(color);
                sendEdgeToolsIntent();
                break;
        }
        Log.i("onColorSelected---", "onColorSelected: ");
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so the interstitial handling also
        // applies there.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 505 comes from the menu's fix dialog. If access is still missing, both dependent
        // switches are unchecked and both preferences cleared, whichever way the user left.
        if (requestCode == 505 && !ServiceHelper.isNotificationAccessEnabled(this)) {
            switchEnableNotification.setChecked(false);
            switchEnableCall.setChecked(false);
            prefs.setCallEdgeEnabled(false);
            prefs.setNotificationEdgeEnabled(false);
        }
        // 501 comes from a toggle handler. The handler is called directly because setChecked only
        // fires the listener when the state changes. For example, the notification switch stayed
        // checked while access was missing, so setChecked(true) alone would not re-run anything;
        // handleNotificationToggle(true) then saves true and shows the row.
        if (requestCode == 501) {
            if (notificationToggle) {
                if (ServiceHelper.isNotificationAccessEnabled(this)) {
                    switchEnableNotification.setChecked(true);
                    handleNotificationToggle(true);
                } else {
                    switchEnableNotification.setChecked(false);
                    handleNotificationToggle(false);
                }
            } else if (ServiceHelper.isNotificationAccessEnabled(this)) {
                switchEnableCall.setChecked(true);
                handleCallToggle(true);
            } else {
                switchEnableCall.setChecked(false);
                handleCallToggle(false);
            }
        }

        // ApplistActivity returns the selection size in the Count extra; if the extra is absent, 0
        // is shown.
        if (requestCode == 563 && resultCode == Activity.RESULT_OK && data != null) {
            int selectedCount = data.getIntExtra("Count", 0);
            selectedAppsCount.setText("(" + selectedCount + " apps selected)");
        }
        // Checked only on M and later, since below M the master switch sends the tools intent
        // without asking. A denied permission unchecks the master, and its listener then saves
        // false and turns off the three dependent switches.
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    sendEdgeToolsIntent();
                    switchEnable.setChecked(true);
                } else {
                    switchEnable.setChecked(false);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // If showInterstitialAd returns true, this listener finishes the activity once the ad is
        // dismissed or fails. Otherwise the activity finishes at once. An error finishes without
        // reloading.
        if (MyApplication.getInstance().showInterstitialAd()) {
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After a dismissal with no ad loaded, a new load starts and
                    // InterstitialReloadListener takes over, so later dismissals elsewhere keep
                    // reloading.
                    if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                        MyApplication.getInstance().interstitialAd.setAdListener(null);
                        MyApplication.getInstance().loadInterstitialAd();
                        MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(LightingActivity.this));
                    }
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int spinnerIndex;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);
        setSupportActionBar(findViewById(R.id.toolbar1));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.context = this;
        this.activity = this;
        this.prefs = new EdgePreferences(this.context);
        PackageDatabase database = new PackageDatabase(this);
        this.rbGalaxy = findViewById(R.id.rb_galaxy);

        selectedAppsCount = findViewById(R.id.selectedAppsCount);
        // Initial count from PackageDatabase; a 563 result replaces this text later.
        selectedAppsCount.setText("(" + database.getSelectedCount() + " apps selected)");
        final SeekBar seekBarDuration = findViewById(R.id.seekBarDuration);
        final SeekBar seekBarLightingOpacity = findViewById(R.id.seekBarLightingOpecity);
        final SeekBar seekBarLightingRadious = findViewById(R.id.seekBarLightingRadious);
        // Radius range 0..20; duration and speed bars below get 10000 and 1000.
        seekBarLightingRadious.setMax(20);
        final SeekBar seekBarLightingSpeed = findViewById(R.id.seekBarSpeed);
        final SeekBar seekBarLightingThickness = findViewById(R.id.seekBarThickness);

        RadioGroup rgLightning = findViewById(R.id.rg);

        this.switchMixEnable = findViewById(R.id.switchMixEnable);
        this.switchEnable = findViewById(R.id.switchEnable);
        this.switchEnableCall = findViewById(R.id.switchEnableCall);
        this.switchEnableNotification = findViewById(R.id.switchEnableNotification);
        this.switchEnableScreen = findViewById(R.id.switchEnableScreen);
        this.layoutNotification = findViewById(R.id.layout_notification);
        this.rbGalaxy = findViewById(R.id.rb_galaxy);
        RadioButton rbFlashing = findViewById(R.id.rb_flashing);
        this.layoutColor2 = findViewById(R.id.layout_color2);
        this.layoutLightingEnable = findViewById(R.id.layout_lighting_enable);
        this.layoutCallEnable = findViewById(R.id.layout_callEnable);
        this.mixColorCard = findViewById(R.id.img_MixColorLighting);
        this.singleColorCard = findViewById(R.id.img_singleColorLighting);
        seekBarLightingOpacity.setMax(255 - this.opacityOffset);
        seekBarDuration.setMax(10000);
        seekBarLightingSpeed.setMax(1000);
        // Hidden first; the type and mix checks below decide whether the second color row shows.
        this.layoutColor2.setVisibility(View.GONE);
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Values are restored before any listener is attached, so these setChecked and setProgress
        // calls save nothing, send no intents and open no dialogs.
        this.mixColorCard.setCardBackgroundColor(prefs.getEdgeColor2());
        this.singleColorCard.setCardBackgroundColor(prefs.getEdgeColor());
        seekBarDuration.setProgress(prefs.getEdgeDuration());
        seekBarLightingOpacity.setProgress(prefs.getEdgeAlphaColor() - this.opacityOffset);
        seekBarLightingRadious.setProgress(prefs.getEdgeRadiusRound());
        seekBarLightingSpeed.setProgress(EdgePreferences.getEdgeSpeed(this.context));
        seekBarLightingThickness.setProgress(prefs.getEdgeThick());
        this.switchEnable.setChecked(prefs.isEdgeSwitchEnabled());
        this.switchMixEnable.setChecked(prefs.isMixColorOff());
        this.switchEnableNotification.setChecked(prefs.isNotificationEdgeEnabled());
        this.switchEnableScreen.setChecked(prefs.isScreenEdgeEnabled());
        if (prefs.isNotificationEdgeEnabled()) {
            this.layoutNotification.setVisibility(View.VISIBLE);
        } else {
            this.layoutNotification.setVisibility(View.GONE);
        }
        this.switchEnableCall.setChecked(prefs.isCallEdgeEnabled());
        // Type 1 is galaxy; any other stored value checks flashing, which saves type 2 when
        // picked.
        if (prefs.getEdgeLightingType() == 1) {
            this.rbGalaxy.setChecked(true);
            this.layoutColor2.setVisibility(View.VISIBLE);
        } else {
            rbFlashing.setChecked(true);
        }
        // The second color row shows only when isMixColorOff returns true (the same value that
        // checks the mix switch) and galaxy is checked. This overrides the visibility set just
        // above.
        if (!prefs.isMixColorOff()) {
            this.layoutColor2.setVisibility(View.GONE);
        } else {
            if (this.rbGalaxy.isChecked()) {
                this.layoutColor2.setVisibility(View.VISIBLE);
            }

        }

        // Both choices save the type and send ACTION_CHANGE_EDGE_TYPE. Flashing hides the second
        // color and, on O and later, calls startForegroundService directly. Galaxy shows the
        // second color only if mix is checked, and always goes through startServiceCompat.
        rgLightning.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Intent intent = new Intent(LightingActivity.this.context, GalaxyLightingService.class);
                intent.setAction("ACTION_CHANGE_EDGE_TYPE");

                switch (checkedId) {
                    case R.id.rb_flashing:
                        if (layoutColor2.getVisibility() == View.VISIBLE) {
                            layoutColor2.setVisibility(View.GONE);
                        }
                        prefs.setEdgeLightingType(2);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        } else {
                            ServiceHelper.startServiceCompat(intent, context);
                        }
                        break;
                    case R.id.rb_galaxy:
                        prefs.setEdgeLightingType(1);
                        if (switchMixEnable.isChecked()) {
                            layoutColor2.setVisibility(View.VISIBLE);
                        }
                        ServiceHelper.startServiceCompat(intent, context);
                        break;
                }
            }
        });
        this.switchMixEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                prefs.setMixColor(isChecked);
                // The second color row needs both mix and galaxy. For example, mix turned on while
                // flashing is checked still leaves the row hidden.
                layoutColor2.setVisibility(isChecked && rbGalaxy.isChecked() ? View.VISIBLE : View.GONE);
                sendEdgeToolsIntent();
            }
        });
        // The state is saved first, so true is stored even before the overlay permission is
        // granted. Off unchecks the three dependent switches, whose listeners save false, then
        // sends the tools intent. On M and later without overlay permission, a non-cancelable
        // dialog opens. OK opens the overlay settings for overlayRequestCode. Cancel unchecks the
        // master, which re-enters this listener with false.
        this.switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                prefs.setEdgeSwitchEnabled(isChecked);
                if (!isChecked) {
                    switchEnableCall.setChecked(false);
                    switchEnableNotification.setChecked(false);
                    switchEnableScreen.setChecked(false);
                    sendEdgeToolsIntent();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    sendEdgeToolsIntent();
                } else {
                    if (Settings.canDrawOverlays(context)) {
                        sendEdgeToolsIntent();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getResources().getString(R.string.hint));
                        builder.setMessage(getResources().getString(R.string.hint_content_window));
                        builder.setCancelable(false);
                        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())), overlayRequestCode);
                                switchEnable.setChecked(true);
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switchEnable.setChecked(false);
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        this.switchEnableNotification.setOnCheckedChangeListener(this.checkedListener);
        this.switchEnableCall.setOnCheckedChangeListener(this.checkedListener);
        // Same gating as the call switch, but without the notification access check.
        this.switchEnableScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.i("onCheckedChanged", "onCheckedChanged: switchEnableScreen" + isChecked);
                if (!isChecked) {
                    prefs.setScreenEdgeEnabled(false);
                } else if (prefs.isEdgeSwitchEnabled()) {
                    prefs.setScreenEdgeEnabled(true);
                } else {
                    switchEnableScreen.setChecked(false);
                    layoutLightingEnable.startAnimation(shakeAnimation);
                }
            }
        });
        // Opens ApplistActivity. Its result under 563 updates the selected apps count.
        this.layoutNotification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivityForResult(new Intent(LightingActivity.this, ApplistActivity.class), 563);
            }
        });

        // Color picker dialogs carry id 0 here and id 1 for the mix card. The chosen color arrives
        // in onColorSelected.
        this.singleColorCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                com.jaredrummler.android.colorpicker.ColorPickerDialog.Builder builder = com.jaredrummler.android.colorpicker.ColorPickerDialog.newBuilder();
                builder.setDialogId(0);
                builder.setColor(prefs.getEdgeColor());
                builder.show(LightingActivity.this);
            }
        });
        this.mixColorCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                com.jaredrummler.android.colorpicker.ColorPickerDialog.Builder builder = com.jaredrummler.android.colorpicker.ColorPickerDialog.newBuilder();
                builder.setDialogId(1);
                builder.setColor(prefs.getEdgeColor2());
                builder.show(LightingActivity.this);
            }
        });
        // One listener serves all five bars. The progress field carries the latest value from
        // onProgressChanged to onStopTrackingTouch. There it is saved by bar id and the tools
        // intent is sent, so nothing is stored until the thumb is released.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
                this.progress = newProgress;
                // With the master off, each change shakes the master row and toasts, but the bar
                // still moves. onStopTrackingTouch checks again and saves nothing.
                if (switchEnable.isChecked()) {
                    this.progress = newProgress;
                    return;
                }
                layoutLightingEnable.startAnimation(shakeAnimation);
                Toast.makeText(LightingActivity.this.context, "Enable Feature before ", Toast.LENGTH_SHORT).show();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: " + this.progress);
                if (switchEnable.isChecked()) {
                    Intent intent = new Intent(LightingActivity.this.context, GalaxyLightingService.class);
                    switch (seekBar.getId()) {
                        case R.id.seekBarDuration:
                            prefs.setEdgeDuration(this.progress);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, LightingActivity.this.context);
                            return;
                        case R.id.seekBarLightingOpecity:
                            Log.d("seekBarLightingOpecit: ", "seekBarLightingOpecity: " + progress);
                            // Stored alpha is the offset plus progress: progress 0 saves 20, and
                            // the max of 235 saves 255.
                            prefs.setEdgeAlphaColor(opacityOffset + this.progress);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, LightingActivity.this.context);
                            return;
                        case R.id.seekBarLightingRadious:
                            prefs.setEdgeRadiusRound(progress);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, LightingActivity.this.context);
                            return;
                        case R.id.seekBarSpeed:
                            prefs.setEdgeSpeed(this.progress);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, LightingActivity.this.context);
                            return;
                        case R.id.seekBarThickness:
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, LightingActivity.this.context);
                            prefs.setEdgeThick(this.progress);
                            return;
                        default:
                            return;
                    }
                } else {
                    switchEnable.startAnimation(shakeAnimation);
                    Toast.makeText(LightingActivity.this.context, "Enable Feature before ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        seekBarLightingOpacity.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarLightingRadious.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarDuration.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarLightingSpeed.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarLightingThickness.setOnSeekBarChangeListener(onSeekBarChangeListener);


        MaterialSpinner spinner = findViewById(R.id.spinner);


        // Item positions 0..5 map to 5000, 30000, 60000, 120000, 300000 and 600000 ms, both in the
        // restore switch below and in the selection listener. The item order and both mappings
        // must stay in step.
        spinner.setItems(new String[]{"5 Sec", "30 Sec", "1 Min", "2 Min", "5 Min", "10 Min"});
        SharedPreferences sharedPreferences = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
        // Read from the same file and key that the selection listener writes.
        int savedDurationMillis = sharedPreferences.getInt("SNOW_DENSITY", 0); // Default to 0 if not set

        // 0 (never saved) or any unlisted value falls to the default, index 0, which is 5 Sec.
        switch (savedDurationMillis) {
            case 5000:
                spinnerIndex = 0;
                break;
            case 30000:
                spinnerIndex = 1;
                break;
            case 60000:
                spinnerIndex = 2;
                break; // 1 Min
            case 120000:
                spinnerIndex = 3;
                break; // 2 Min
            case 300000:
                spinnerIndex = 4;
                break; // 5 Min
            case 600000:
                spinnerIndex = 5;
                break; // 10 Min
            default:
                spinnerIndex = 0;
        }

        spinner.setSelectedIndex(spinnerIndex);


        // Shows the picked item, maps its position to milliseconds and stores it with apply, which
        // writes asynchronously. A position outside 0..5 leaves durationMillis at its previous
        // value, and that value is saved again.
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                Snackbar.make(view, "Clicked " + item, Snackbar.LENGTH_SHORT).show();
                // Map the selected position to a duration in milliseconds


                if (position == 0) {
                    durationMillis = 5000; // 5 Sec
                } else if (position == 1) {
                    durationMillis = 30000; // 30 Sec
                } else if (position == 2) {
                    durationMillis = 60000; // 1 Min
                } else if (position == 3) {
                    durationMillis = 120000; // 2 Min
                } else if (position == 4) {
                    durationMillis = 300000; // 5 Min
                } else if (position == 5) {
                    durationMillis = 600000; // 10 Min
                }

                // Save the duration to shared preferences
                SharedPreferences.Editor editor = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE).edit();
                editor.putInt("SNOW_DENSITY", durationMillis);
                editor.apply();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than fix_error goes to the superclass.
        if (menuItem.getItemId() != R.id.fix_error) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Opens the fix dialog with 505; onActivityResult clears both dependent switches if access
        // is still missing.
        showFixNotificationDialog(this, 505);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a load whenever no ad is ready, so one may be available by the time back is
        // pressed.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }
}
