/*
 * Runs a two-panel settings screen for the always-on display: a clock panel whose toggles read and
 * write BlockerPreferences through static calls, and a lighting panel whose values go into
 * EdgePreferences and are then pushed to GalaxyLightingService through intents. onCreate finds the
 * views, copies the stored values into them, and only then attaches the listeners. Toggles that
 * need a system permission send the user to the matching settings screen. The results come back
 * either through onActivityResult, keyed by request codes 501, 505, 563 and overlayRequestCode, or
 * through the awaiting flags that onResume checks. Back navigation first returns from a panel to
 * the button menu and finishes on the next press, and when an interstitial ad is on screen it
 * waits for that ad to close or fail.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.ApplistActivity;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.GalaxyLightingService;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.NotificationWatcherService;
import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.ServiceHelper;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Implements ColorPickerDialogListener so that the pickers opened from the two color cards report
 * back to onColorSelected, using dialog id 0 for the single color and 1 for the second mix color.
 */
public class CustomizeClocks extends AppCompatActivity implements ColorPickerDialogListener {
    /**
     * The clock options come in Switch and Button pairs. The Switch click handlers in onCreate
     * update the checked state and the button drawable together, while the Button handlers change
     * only the button's on or off drawable and the stored flag.
     */
    Switch notificationSwitch;
    Switch singleTapSwitch;
    Button doubleTapButton;
    Switch doubleTapSwitch;
    Switch flingSwitch;
    Switch batterySwitch;
    Switch musicControlSwitch;
    Switch batteryModSwitch;
    Switch lockedSwitch;
    Button notificationButton;
    Button singleTapButton;
    Button flingButton;
    Button batteryButton;
    Button musicControlButton;
    Button batteryModButton;
    Button lockedButton;
    Button brightnessButton;
    RelativeLayout brightnessContainer;
    /**
     * Each of these flags tracks whether its drop-down panel is expanded. toggleBrightnessPanel
     * and toggleChargePanel read and flip them, and the OK and Cancel buttons inside each panel
     * reset them to false.
     */
    boolean brightnessOpen=false;
    boolean chargeOpen=false;
    RelativeLayout chargeContainer;
    Button chargeOptionButton;
    RelativeLayout chargeOptionsLayout;
    SeekBar brightnessSeekBar;
    TextView percentageText;
    RelativeLayout brightnessLayout;
    /**
     * Holds the raw seek bar value in the 0..255 range. The seek bar listener never stores less
     * than 28, and onStopTrackingTouch writes it as soon as the finger lifts.
     */
    private int brightness;
    /**
     * Stays at 50 only until setupBrightnessControls recomputes it from the stored brightness. The
     * brightness panel's OK button saves this value through setBrightnessPercent.
     */
    int percentage=50;
    LinearLayout buttonsLayout;
    LinearLayout clockLayout;
    LinearLayout lightLayout;
    LinearLayout clockSetButton;
    LinearLayout lightSetButton;
    ImageView backImage;
    /**
     * Used as the request code for the overlay permission screen that showOverlayPermissionDialog
     * opens. onActivityResult compares against this field rather than a literal.
     */
    int overlayRequestCode=101;
    /**
     * Constructed in onCreate before that method makes any of its static BlockerPreferences reads.
     */
    BlockerPreferences displaySettings;
    private AdView adView;
    /**
     * Set when a notification or music toggle finds GetNotiService not running and opens the
     * listener settings. onResume clears each flag only once the service is found running.
     */
    boolean awaitingNotificationAccess = false;
    boolean awaitingMusicAccess = false;
    /**
     * Values 1, 2 and 3 match the three charge rows. The variable is loaded from storage each time
     * the panel opens, changed by row taps, and written only by the panel's OK button.
     */
    int chargeMode = 1;
    public CustomizeClocks activity;
    LinearLayout lightingEnableLayout;
    LinearLayout colorLayout;
    LinearLayout callEnableLayout;
    LinearLayout notificationLayout;
    /**
     * Persistent store for the edge lighting settings. After most changes the code also sends an
     * intent so that GalaxyLightingService picks up the new values.
     */
    EdgePreferences lightingSettings;
    public SwitchCompat enableSwitch;
    /**
     * The opacity bar's max is 255 - 20 = 235, and the stored alpha is progress + 20, so the
     * stored alpha runs from 20 to 255. For example, progress 0 stores 20, and a stored 255 shows
     * as progress 235.
     */
    private int opacityOffset = 20;
    public SwitchCompat callSwitch;
    public SwitchCompat notificationEnableSwitch;
    public SwitchCompat screenSwitch;
    public SwitchCompat mixSwitch;
    /**
     * Set to this activity in onCreate. The listeners, sendLightingIntent and the static
     * showOverlayPermissionDialog read it, so it must be set before any of them can run.
     */
    public Context context;
    private CardView mixColorCard;
    private CardView singleColorCard;
    private RadioButton galaxyRadio;
    TextView selectedAppsText;
    Animation shakeAnimation;
    /**
     * Records which setter ran last: true for notification, false for call. Both setters open the
     * fix dialog with the same code 501, so onActivityResult uses this flag to decide which switch
     * to re-evaluate.
     */
    boolean notificationMode = false;
    /**
     * Shared by the call and notification switches and told apart by view id. Like any
     * OnCheckedChangeListener, it also fires when code calls setChecked and the state actually
     * changes. For example, a setter that unchecks its own switch re-enters here with false and
     * stores false.
     */
    final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            int id = compoundButton.getId();
            if (id == R.id.switchEnableCall) {
                CustomizeClocks.this.setCallEnabled(isChecked);
            } else if (id == R.id.switchEnableNotification) {
                Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                CustomizeClocks.this.setNotificationEnabled(isChecked);
            }
        }
    };
    /**
     * requestCode is 501 from the call and notification switches and 505 from the menu, and
     * onActivityResult branches on it. The transparent window background lets only the layout's
     * own shape show.
     */
    private void showFixDialog(Activity activity, final int requestCode) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.fix_notification_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
                // Below KitKat the OK button only closes the dialog, no settings screen opens, and
                // so no result arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    CustomizeClocks.this.startActivityForResult(NotificationWatcherService.createSettingsIntent(), requestCode);
                }
            }
        });
        dialog.show();
    }
    /**
     * Handles four cases: off stores false; master edge switch off unchecks the call switch and
     * shakes the master row; notification access granted stores true; otherwise opens the fix
     * dialog with code 501 and leaves the stored value unchanged until onActivityResult re-checks.
     * Unchecking the switch re-enters through switchListener with false, which stores false.
     */
    private void setCallEnabled(boolean enabled) {
        // Marks that a 501 result now belongs to the call switch.
        this.notificationMode = false;
        Log.i("onCheckedChanged", "onCheckedChanged: switchEnableCall" + enabled);
        if (!enabled) {
            this.lightingSettings.setCallEdgeEnabled(false);
        } else if (!this.lightingSettings.isEdgeSwitchEnabled()) {
            this.callSwitch.setChecked(false);
            this.lightingEnableLayout.startAnimation(this.shakeAnimation);
        } else if (ServiceHelper.isNotificationAccessEnabled(this)) {
            this.lightingSettings.setCallEdgeEnabled(true);
        } else {
            showFixDialog(this, 501);
        }
    }
    private void setNotificationEnabled(boolean enabled) {
        // Marks that a 501 result now belongs to the notification switch. If access is missing,
        // the switch stays checked and the app list row keeps its visibility until
        // onActivityResult decides.
        this.notificationMode = true;
        if (!enabled) {
            // The app list row is shown only while notification lighting is on.
            this.notificationLayout.setVisibility(View.GONE);
            this.lightingSettings.setNotificationEdgeEnabled(false);
        } else if (!this.lightingSettings.isEdgeSwitchEnabled()) {
            this.notificationLayout.setVisibility(View.GONE);
            this.notificationEnableSwitch.setChecked(false);
            this.lightingEnableLayout.startAnimation(this.shakeAnimation);
        } else if (ServiceHelper.isNotificationAccessEnabled(this)) {
            this.notificationLayout.setVisibility(View.VISIBLE);
            // Shakes the app list row that has just been revealed so it catches the eye.
            this.notificationLayout.startAnimation(this.shakeAnimation);
            this.lightingSettings.setNotificationEdgeEnabled(true);
        } else {
            showFixDialog(this, 501);
        }
    }
    /**
     * Asks ActivityManager for the running services and returns true on the first one whose class
     * name equals GetNotiService's, or false if none matches. Both the notification and music
     * toggles use it as their gate in onCreate, in their click handlers and in onResume.
     */
    final boolean isNotificationServiceRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * The interval chosen last in the spinner, in milliseconds, and 5000 until a selection is
     * made. The spinner listener stores it under "SNOW_DENSITY".
     */
    int intervalMillis = 5000;
    /**
     * Runs on every opening of the brightness panel. It re-reads the stored brightness and
     * re-attaches the listeners, and because setOnClickListener and setOnSeekBarChangeListener
     * replace the previous listener, handlers do not pile up.
     */
    private void setupBrightnessControls(){
        Button okButton;
        Button cancelButton;
        okButton = findViewById(R.id.btn_upd_dok);
        cancelButton = findViewById(R.id.btn_upd_dcancel);
        brightnessSeekBar = findViewById(R.id.seekBar);
        percentageText = findViewById(R.id.txtPercentage);
        // Shows the current percentage field for a moment. The text is overwritten below once the
        // stored brightness has been read.
        percentageText.setText(percentage+" %");


        brightnessSeekBar.setMax(255); // Android's brightness range
        brightnessSeekBar.setKeyProgressIncrement(1);
        // If the read throws, brightness keeps its previous field value, which is 0 on the first
        // opening, and the seek bar starts there.
        try {
            brightness = BlockerPreferences.getBrightnessAmoled();
        } catch (Exception e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        brightnessSeekBar.setProgress(brightness);
        // The integer cast truncates the percentage. For example, 128 gives 128/255*100 = 50.19,
        // shown as 50 %, and 255 gives 100 %.
        int currentPercentage = (int) ((brightness / 255.0f) * 100);
        percentageText.setText(currentPercentage + " %");
        // OK stores this shown value unless a drag changes it.
        percentage = currentPercentage;


        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets a floor of 28 on the stored value: progress 0 through 28 all store 28,
                // which shows as 28/255*100 = 10.98, truncated to 10 %, even when the bar sits at
                // 0.
                if (progress <= 28) {
                    brightness = 28;
                } else {
                    brightness = progress;
                }
                percentage = (int) ((brightness / 255.0f) * 100);
                percentageText.setText(percentage + " %"); // Update percentage text
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw brightness is saved here when the drag ends, whichever of OK or Cancel
                // is pressed afterwards.
                BlockerPreferences.setBrightnessAmoled ( brightness);
            }
        });
        // Cancel only collapses the panel. The percentage is not saved, but any raw brightness
        // already written by a drag stays stored.
        cancelButton.setOnClickListener(view -> {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.down);  // Update button image
            brightnessOpen = false;
        });
        okButton.setOnClickListener(view -> {
            // The percentage is kept separately from the raw 0..255 value that the seek bar
            // writes.
            BlockerPreferences.setBrightnessPercent(percentage);
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.down);  // Update button image
            brightnessOpen = false;
        });
    }
    /**
     * Tells GalaxyLightingService with ACTION_CHANGE_EDGE_TOOLS to apply the current
     * EdgePreferences. It is called after color, mix and enable-switch changes, after the store
     * has been written.
     */
    private void sendLightingIntent() {
        Intent intent = new Intent(this.context, GalaxyLightingService.class);
        intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
        ServiceHelper.startServiceCompat(intent, this.context);
    }
    /**
     * Dialog id 0 updates the single color card and setEdgeColor, and id 1 updates the mix card
     * and setEdgeColor2. Each then notifies the service. Any other id only logs.
     */
    @Override
    public final void onColorSelected(int dialogId, int color) {
        if (dialogId == 0) {
            this.singleColorCard.setCardBackgroundColor(color);
            this.lightingSettings.setEdgeColor(color);
            sendLightingIntent();
        } else if (dialogId == 1) {
            this.mixColorCard.setCardBackgroundColor(color);
            this.lightingSettings.setEdgeColor2(color);
            sendLightingIntent();
        }
        Log.i("onColorSelected---", "onColorSelected: ");
    }
    // Nothing to do when the color picker is closed without a selection
    public void onDialogDismissed(int dialogId) {
    }
    /**
     * Sends the toolbar up arrow through onBackPressed so that it follows the same ad and
     * panel-return rules as the back key.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * From Android M on, writing brightness needs the WRITE_SETTINGS grant. Without it, this
     * method opens the system page for this package and leaves the panel closed, so the user has
     * to tap again after granting. Below M the panel opens directly.
     */
    public final void toggleBrightnessPanel() {

        if (brightnessOpen) {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.down);  // Update button image
            brightnessOpen = false;
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                brightnessLayout.setVisibility(View.VISIBLE);
                brightnessButton.setBackgroundResource(R.drawable.up);  // Update button image
                brightnessOpen = true;
                setupBrightnessControls();
            } else {
                if (Settings.System.canWrite(getApplicationContext())) {
                    brightnessLayout.setVisibility(View.VISIBLE);
                    brightnessButton.setBackgroundResource(R.drawable.up);  // Update button image
                    brightnessOpen = true;
                    setupBrightnessControls();
                } else {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }
    /**
     * Each opening looks the views up again and re-attaches the row listeners. The selected row
     * shows the on drawable and the linecolor text, while the other two rows show off and
     * txtblack.
     */
    public final void toggleChargePanel() {
        if (chargeOpen) {
            chargeOptionsLayout.setVisibility(View.GONE);
            chargeOptionButton.setBackgroundResource(R.drawable.down);  // Update button image
            chargeOpen = false;
        } else {
            chargeOptionsLayout.setVisibility(View.VISIBLE);
            chargeOptionButton.setBackgroundResource(R.drawable.up);  // Update button image
            chargeOpen = true;
            final Button btn_charg1, btn_charg2, btn_charg3, btn_charg_cancel, btn_charg_ok;
            final TextView txt_charg1, txt_charg2, txt_charg3;
            final RelativeLayout rel_charge1, rel_charge2, rel_charge3;
            btn_charg1 = findViewById(R.id.btn_charge1);
            btn_charg2 = findViewById(R.id.btn_charge2);
            btn_charg3 = findViewById(R.id.btn_charge3);
            btn_charg_cancel = findViewById(R.id.btn_charg_cancel);
            btn_charg_ok = findViewById(R.id.btn_charg_ok);
            txt_charg1 = findViewById(R.id.txt_charg1);
            txt_charg2 = findViewById(R.id.txt_charg2);
            txt_charg3 = findViewById(R.id.txt_charg3);
            rel_charge1 = findViewById(R.id.rel_charge1);
            rel_charge2 = findViewById(R.id.rel_charge2);
            rel_charge3 = findViewById(R.id.rel_charge3);
            // Reloading from storage on every open means a selection left by Cancel is thrown away
            // the next time the panel opens.
            chargeMode = BlockerPreferences.getChargingOptions();
            // A stored value outside 1..3 matches none of the branches, so every row keeps the
            // styling from the layout.
            if (BlockerPreferences.getChargingOptions() == 1) {
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_on);
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_off);
                txt_charg1.setTextColor(getResources().getColor(R.color.linecolor));
                txt_charg2.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg3.setTextColor(getResources().getColor(R.color.txtblack));
            } else if (BlockerPreferences.getChargingOptions() == 2) {
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_off);
                txt_charg1.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg2.setTextColor(getResources().getColor(R.color.linecolor));
                txt_charg3.setTextColor(getResources().getColor(R.color.txtblack));
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_on);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_off);
            } else if (BlockerPreferences.getChargingOptions() == 3) {
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_on);
                txt_charg1.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg2.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg3.setTextColor(getResources().getColor(R.color.linecolor));
            }
            // Row taps change only chargeMode and the visuals. Nothing is written until OK.
            rel_charge1.setOnClickListener(view -> {
                chargeMode = 1;
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_on);
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_off);
                txt_charg1.setTextColor(getResources().getColor(R.color.linecolor));
                txt_charg2.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg3.setTextColor(getResources().getColor(R.color.txtblack));
            });
            rel_charge2.setOnClickListener(view -> {
                chargeMode = 2;
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_on);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_off);
                txt_charg1.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg2.setTextColor(getResources().getColor(R.color.linecolor));
                txt_charg3.setTextColor(getResources().getColor(R.color.txtblack));
            });
            rel_charge3.setOnClickListener(view -> {
                chargeMode = 3;
                btn_charg1.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg2.setBackgroundResource(R.drawable.luko_cb_off);
                btn_charg3.setBackgroundResource(R.drawable.luko_cb_on);
                txt_charg1.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg2.setTextColor(getResources().getColor(R.color.txtblack));
                txt_charg3.setTextColor(getResources().getColor(R.color.linecolor));
            });
            // chargeMode is read from storage when the panel opens. Confirming without tapping a
            // row therefore keeps the stored option.
            btn_charg_ok.setOnClickListener(view -> {
                BlockerPreferences.setChargingOptions(chargeMode);
                chargeOptionsLayout.setVisibility(View.GONE);
                chargeOptionButton.setBackgroundResource(R.drawable.down);  // Update button image
                chargeOpen = false;
            });
            // Cancel collapses the panel without writing chargeMode.
            btn_charg_cancel.setOnClickListener(view -> {
                chargeOptionsLayout.setVisibility(View.GONE);
                chargeOptionButton.setBackgroundResource(R.drawable.down);  // Update button image
                chargeOpen = false;
            });
        }

    }

    /**
     * Dispatches on request code: 505 comes from the fix-error menu, 501 from the call and
     * notification setters, 563 from the app list, and overlayRequestCode from the overlay
     * permission dialog. The checks are separate ifs, but each code matches at most one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For 505 the result code is ignored and only the current access state counts. If access
        // is still missing, both switches are cleared, and because their listener stores false as
        // well, the explicit writes repeat it.
        if (requestCode == 505 && !ServiceHelper.isNotificationAccessEnabled(this)) {
            this.notificationEnableSwitch.setChecked(false);
            this.callSwitch.setChecked(false);
            this.lightingSettings.setCallEdgeEnabled(false);
            this.lightingSettings.setNotificationEdgeEnabled(false);
        }
        // setChecked fires the listener only when the state changes, so the setter is also called
        // directly. That makes it run even when the switch already shows the target state, and it
        // stores true once access has been granted.
        if (requestCode == 501) {
            if (this.notificationMode) {
                if (ServiceHelper.isNotificationAccessEnabled(this)) {
                    this.notificationEnableSwitch.setChecked(true);
                    setNotificationEnabled(true);
                } else {
                    this.notificationEnableSwitch.setChecked(false);
                    setNotificationEnabled(false);
                }
            } else if (ServiceHelper.isNotificationAccessEnabled(this)) {
                this.callSwitch.setChecked(true);
                setCallEnabled(true);
            } else {
                this.callSwitch.setChecked(false);
                setCallEnabled(false);
            }
        }
        // 563 is the app list screen. A missing "Count" extra shows 0 apps.
        if (requestCode == 563 && resultCode == RESULT_OK && intent != null) {
            int selectedCount = intent.getIntExtra("Count", 0);
            this.selectedAppsText.setText("(" + selectedCount + " apps selected)");
        }
        // The positive button of the overlay dialog already checked enableSwitch, so
        // setChecked(true) here changes nothing and the service has to be notified explicitly.
        // Unchecking fires the enable listener, which stores false and clears the sub-switches.
        if (requestCode == this.overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this.context)) {
                sendLightingIntent();
                enableSwitch.setChecked(true);
            } else {
                enableSwitch.setChecked(false);
            }
        }
    }

    /**
     * When MyApplication.showInterstitialAd() returns true, the back step waits for the listener
     * installed here, and either dismissing the ad or an ad error performs it. Otherwise it runs
     * at once. In every path, a visible button menu means finish, and any other state returns to
     * the button menu and hides both panels.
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

        @Override
        public void onError(Ad ad, AdError adError) {
            if (buttonsLayout.getVisibility() == View.VISIBLE) {
                finish();
            }else{
                buttonsLayout.setVisibility(View.VISIBLE);
                clockLayout.setVisibility(View.GONE);
                lightLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Starts loading the next interstitial before navigating, so a later back press has
            // one to show.
            reloadInterstitialAd(CustomizeClocks.this);
            if (buttonsLayout.getVisibility() == View.VISIBLE) {
                finish();
            }else{
                buttonsLayout.setVisibility(View.VISIBLE);
                clockLayout.setVisibility(View.GONE);
                lightLayout.setVisibility(View.GONE);
            }
        }
    });
} else {
        if (buttonsLayout.getVisibility() == View.VISIBLE) {
            finish();
        }else{
            buttonsLayout.setVisibility(View.VISIBLE);
            clockLayout.setVisibility(View.GONE);
            lightLayout.setVisibility(View.GONE);
        }
    }
        }
    /**
     * Static, and works on the given activity's fields. The dialog cannot be cancelled, so the
     * user must choose. OK opens the overlay permission screen with overlayRequestCode. Cancel
     * unchecks enableSwitch, whose listener then stores false and turns the sub-switches off.
     */
    static void showOverlayPermissionDialog(final CustomizeClocks clocks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(clocks.context);
        builder.setTitle(clocks.getResources().getString(R.string.hint));
        builder.setMessage(clocks.getResources().getString(R.string.hint_content_window));
        builder.setCancelable(false);
        builder.setPositiveButton(clocks.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String packageUri = "package:" + clocks.context.getPackageName();
                clocks.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(packageUri)),
                        clocks.overlayRequestCode);
                // Keeps the switch checked while the user is in settings, and onActivityResult
                // corrects it from canDrawOverlays.
                clocks.enableSwitch.setChecked(true);
            }
        });
        builder.setNegativeButton(clocks.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clocks.enableSwitch.setChecked(false);
            }
        });
        builder.show();
    }
    /**
     * Acts only when the shared interstitial is not loaded. It clears the old listener, starts a
     * load, and installs a listener that calls this method again on error or dismissal, so each
     * failure triggers another load attempt.
     */
    static void reloadInterstitialAd(final CustomizeClocks target) {

        if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {

            MyApplication.getInstance().interstitialAd.setAdListener(null);

            MyApplication.getInstance().loadInterstitialAd();

            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}
                @Override
                public void onAdLoaded(Ad ad) {}
                @Override
                public void onAdClicked(Ad ad) {}
                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadInterstitialAd(target);
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitialAd(target);
                }
            });
        }
    }

    /**
     * Builds the screen in order: banner ad, clock views and their stored states, clock listeners,
     * then lighting views, stored lighting values, lighting listeners, and last the interval
     * spinner. Stored values are written into the views before listeners exist, so filling them in
     * triggers no writes or intents.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customize_clocks);
        // The banner is added to its container before loadAd, so the view is placed when the ad
        // arrives.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        notificationButton = findViewById(R.id.btn_noti);
        notificationSwitch = findViewById(R.id.swh_noti);
        singleTapButton = findViewById(R.id.btn_single_tap);
        singleTapSwitch = findViewById(R.id.swh_single_tap);
        doubleTapButton = findViewById(R.id.btn_double_tap);
        doubleTapSwitch = findViewById(R.id.swh_double_tap);
        flingButton = findViewById(R.id.btn_filing);
        flingSwitch = findViewById(R.id.swh_filing);
        batteryButton = findViewById(R.id.btn_battery);
        batterySwitch = findViewById(R.id.swh_battery);
        musicControlButton = findViewById(R.id.btn_music_controll);
        musicControlSwitch = findViewById(R.id.swh_music_controll);
        batteryModButton = findViewById(R.id.btn_batterymod);
        batteryModSwitch = findViewById(R.id.swh_batterymod);
        lockedButton = findViewById(R.id.btn_locked);
        lockedSwitch = findViewById(R.id.swh_locked);
        brightnessButton=findViewById(R.id.btn_brightness);
        chargeOptionButton=findViewById(R.id.btn_charg_opt);
        chargeOptionsLayout=findViewById(R.id.rel_charg_opt);
        chargeContainer=findViewById(R.id.rel_charg_cont);
        brightnessContainer =findViewById(R.id.rel_bright_cont);
        brightnessLayout=findViewById(R.id.rel_brightness);
        buttonsLayout=findViewById(R.id.lay_btns);
        clockLayout=findViewById(R.id.lay_clock);
        lightLayout=findViewById(R.id.lay_light);
        clockSetButton=findViewById(R.id.btn_clock_set);
        lightSetButton=findViewById(R.id.btn_light_set);
        backImage=findViewById(R.id.btn_back);


        // These two buttons switch the page from the button menu to the clock or lighting panel.
        // onBackPressed does the reverse.
        clockSetButton.setOnClickListener(view -> {
            buttonsLayout.setVisibility(View.GONE);
            clockLayout.setVisibility(View.VISIBLE);
            lightLayout.setVisibility(View.GONE);
        });
        lightSetButton.setOnClickListener(view -> {
            buttonsLayout.setVisibility(View.GONE);
            clockLayout.setVisibility(View.GONE);
            lightLayout.setVisibility(View.VISIBLE);
        });
        displaySettings = new BlockerPreferences(this);
        // Notifications and music control both need GetNotiService. When it is not running, both
        // are forced off in the views and in storage, whatever was stored before.
        if (isNotificationServiceRunning()) {
            if (BlockerPreferences.getShowNotifications()) {
                notificationButton.setBackgroundResource(R.drawable.on);
                notificationSwitch.setChecked(true);
            } else {
                notificationButton.setBackgroundResource(R.drawable.off);
                notificationSwitch.setChecked(false);
            }
            if (BlockerPreferences.getMusicControl()) {
                musicControlButton.setBackgroundResource(R.drawable.on);
                musicControlSwitch.setChecked(true);
            } else {
                musicControlButton.setBackgroundResource(R.drawable.off);
                musicControlSwitch.setChecked(false);
            }
        } else {
            notificationButton.setBackgroundResource(R.drawable.off);
            notificationSwitch.setChecked(false);
            BlockerPreferences.setShowNotifications(false);
            musicControlSwitch.setChecked(false);
            musicControlButton.setBackgroundResource(R.drawable.off);
            BlockerPreferences.setMusicControl(false);

        }
        // The remaining clock options need no service and simply mirror their stored flags.
        if (BlockerPreferences.isSingleTap()) {
            singleTapButton.setBackgroundResource(R.drawable.on);
            singleTapSwitch.setChecked(true);
        } else {
            singleTapButton.setBackgroundResource(R.drawable.off);
            singleTapSwitch.setChecked(false);
        }
        if (BlockerPreferences.getDoubleTap()) {
            doubleTapButton.setBackgroundResource(R.drawable.on);
            doubleTapSwitch.setChecked(true);
        } else {
            doubleTapButton.setBackgroundResource(R.drawable.off);
            doubleTapSwitch.setChecked(false);
        }
        if (BlockerPreferences.getFling()) {
            flingButton.setBackgroundResource(R.drawable.on);
            flingSwitch.setChecked(true);
        } else {
            flingButton.setBackgroundResource(R.drawable.off);
            flingSwitch.setChecked(false);
        }
        if (BlockerPreferences.getShowBattery()) {
            batteryButton.setBackgroundResource(R.drawable.on);
            batterySwitch.setChecked(true);
        } else {
            batteryButton.setBackgroundResource(R.drawable.off);
            batterySwitch.setChecked(false);
        }
        if (BlockerPreferences.isBatteryMode()) {
            batteryModButton.setBackgroundResource(R.drawable.on);
            batteryModSwitch.setChecked(true);
        } else {
            batteryModButton.setBackgroundResource(R.drawable.off);
            batteryModSwitch.setChecked(false);
        }
        if (BlockerPreferences.isLocked()) {
            lockedButton.setBackgroundResource(R.drawable.on);
            lockedSwitch.setChecked(true);
        } else {
            lockedButton.setBackgroundResource(R.drawable.off);
            lockedSwitch.setChecked(false);
        }
        // If the service is not running, this opens the listener settings and sets the awaiting
        // flag for onResume. Otherwise it flips the stored flag and the button drawable, without
        // touching the switch.
        notificationButton.setOnClickListener(v -> {
            if (!isNotificationServiceRunning()) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                awaitingNotificationAccess=true;
            } else if (BlockerPreferences.getShowNotifications()) {

                BlockerPreferences.setShowNotifications(false);
                notificationButton.setBackgroundResource(R.drawable.off);
            } else {
                BlockerPreferences.setShowNotifications(true);
                notificationButton.setBackgroundResource(R.drawable.on);
            }
        });
        // A Switch toggles its own checked state before its click listener runs. The explicit
        // setChecked calls here then set it from the stored value.
        notificationSwitch.setOnClickListener(v -> {
            if (!isNotificationServiceRunning()) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                awaitingNotificationAccess=true;
            } else if (BlockerPreferences.getShowNotifications()) {

                BlockerPreferences.setShowNotifications(false);
                notificationButton.setBackgroundResource(R.drawable.off);
                notificationSwitch.setChecked(false);
            } else {
                BlockerPreferences.setShowNotifications(true);
                notificationButton.setBackgroundResource(R.drawable.on);
                notificationSwitch.setChecked(true);
            }
        });
        // The row container and its arrow button both open the same brightness or charge panel.
        brightnessContainer.setOnClickListener(view -> toggleBrightnessPanel());
        brightnessButton.setOnClickListener(view -> toggleBrightnessPanel());
        chargeContainer.setOnClickListener(view -> toggleChargePanel());
        chargeOptionButton.setOnClickListener(view -> toggleChargePanel());
        backImage.setOnClickListener(view -> onBackPressed());
        singleTapButton.setOnClickListener(v -> {
            if (BlockerPreferences.isSingleTap()) {
                singleTapButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setSingleTap(false);
            } else {
                singleTapButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setSingleTap(true);
            }
        });
        // Keeps single and double tap exclusive: switching one on switches the other off, in both
        // the switches and storage. For example, a tap while single tap is on stores single false
        // and double true.
        singleTapSwitch.setOnClickListener(v -> {
            if (BlockerPreferences.isSingleTap()) {
                singleTapButton.setBackgroundResource(R.drawable.off);
                singleTapSwitch.setChecked(false);
                doubleTapSwitch.setChecked(true);
                BlockerPreferences.setSingleTap(false);
                BlockerPreferences.setDoubleTap(true);
            } else {
                singleTapButton.setBackgroundResource(R.drawable.on);
                singleTapSwitch.setChecked(true);
                doubleTapSwitch.setChecked(false);
                BlockerPreferences.setSingleTap(true);
                BlockerPreferences.setDoubleTap(false);
            }
        });
        // The button, unlike the switch, flips double tap alone and leaves single tap as it is.
        doubleTapButton.setOnClickListener(v -> {
            if (BlockerPreferences.getDoubleTap()) {
                doubleTapButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setDoubleTap(false);
            } else {
                doubleTapButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setDoubleTap(true);
            }
        });
        doubleTapSwitch.setOnClickListener(view -> {
            if (BlockerPreferences.getDoubleTap()) {
                doubleTapButton.setBackgroundResource(R.drawable.off);
                doubleTapSwitch.setChecked(false);
                singleTapSwitch.setChecked(true);
                BlockerPreferences.setDoubleTap(false);
                BlockerPreferences.setSingleTap(true);
            } else {
                doubleTapButton.setBackgroundResource(R.drawable.on);
                doubleTapSwitch.setChecked(true);
                singleTapSwitch.setChecked(false);
                BlockerPreferences.setDoubleTap(true);
                BlockerPreferences.setSingleTap(false);
            }
        });
        // This and the fling, battery, battery mode and locked handlers that follow share one
        // pattern: read the stored flag, store its negation, and set the drawable, plus the
        // checked state for Switches, to match.
        flingButton.setOnClickListener(v -> {
            if (BlockerPreferences.getFling()) {
                flingButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setFling(false);
            } else {
                flingButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setFling(true);
            }
        });
        flingSwitch.setOnClickListener(view -> {
            if (BlockerPreferences.getFling()) {
                flingButton.setBackgroundResource(R.drawable.off);
                flingSwitch.setChecked(false);
                BlockerPreferences.setFling(false);
            } else {
                flingButton.setBackgroundResource(R.drawable.on);
                flingSwitch.setChecked(true);
                BlockerPreferences.setFling(true);
            }
        });
        batteryButton.setOnClickListener(v -> {
            if (BlockerPreferences.getShowBattery()) {
                batteryButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setShowBattery(false);
            } else {
                batteryButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setShowBattery(true);
            }
        });
        batterySwitch.setOnClickListener(view -> {
            if (BlockerPreferences.getShowBattery()) {
                batteryButton.setBackgroundResource(R.drawable.off);
                batterySwitch.setChecked(false);
                BlockerPreferences.setShowBattery(false);
            } else {
                batteryButton.setBackgroundResource(R.drawable.on);
                batterySwitch.setChecked(true);
                BlockerPreferences.setShowBattery(true);
            }
        });
        batteryModButton.setOnClickListener(v -> {
            if (BlockerPreferences.isBatteryMode()) {
                batteryModButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setBatteryMode(false);
            } else {
                batteryModButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setBatteryMode(true);
            }
        });
        batteryModSwitch.setOnClickListener(view -> {
            if (BlockerPreferences.isBatteryMode()) {
                batteryModButton.setBackgroundResource(R.drawable.off);
                batteryModSwitch.setChecked(false);
                BlockerPreferences.setBatteryMode(false);
            } else {
                batteryModButton.setBackgroundResource(R.drawable.on);
                batteryModSwitch.setChecked(true);
                BlockerPreferences.setBatteryMode(true);
            }
        });
        lockedButton.setOnClickListener(v -> {
            if (BlockerPreferences.isLocked()) {
                lockedButton.setBackgroundResource(R.drawable.off);
                BlockerPreferences.setIsLocked(false);
            } else {
                lockedButton.setBackgroundResource(R.drawable.on);
                BlockerPreferences.setIsLocked(true);
            }
        });
        lockedSwitch.setOnClickListener(v -> {
            if (BlockerPreferences.isLocked()) {
                lockedButton.setBackgroundResource(R.drawable.off);
                lockedSwitch.setChecked(false);
                BlockerPreferences.setIsLocked(false);
            } else {
                lockedButton.setBackgroundResource(R.drawable.on);
                lockedSwitch.setChecked(true);
                BlockerPreferences.setIsLocked(true);
            }
        });
        // Works like the notification toggle, but with the music flag and its own awaiting flag,
        // which onResume consumes.
        musicControlButton.setOnClickListener(view -> {
            if (!isNotificationServiceRunning()) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                awaitingMusicAccess=true;
            } else if (BlockerPreferences.getMusicControl()) {
                BlockerPreferences.setMusicControl(false);
                musicControlButton.setBackgroundResource(R.drawable.off);
            } else {
                BlockerPreferences.setMusicControl(true);
                musicControlButton.setBackgroundResource(R.drawable.on);
            }
        });
        musicControlSwitch.setOnClickListener(view -> {
            if (!isNotificationServiceRunning()) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                awaitingMusicAccess=true;
            } else if (BlockerPreferences.getMusicControl()) {
                BlockerPreferences.setMusicControl(false);
                musicControlSwitch.setChecked(false);
                musicControlButton.setBackgroundResource(R.drawable.off);
            } else {
                BlockerPreferences.setMusicControl(true);
                musicControlSwitch.setChecked(true);
                musicControlButton.setBackgroundResource(R.drawable.on);
            }
        });

        // Set before any lighting code below and before the static dialog helper, all of which
        // read context.
        this.context = this;
        this.activity = this;
        this.lightingSettings = new EdgePreferences(this.context);
        // The label counts the packages the database marks as selected, and the 563 result from
        // the app list refreshes it.
        PackageDatabase packageDatabase = new PackageDatabase(this);
        this.galaxyRadio = findViewById(R.id.rb_galaxy);
        this.selectedAppsText = findViewById(R.id.selectedAppsCount);
        // The label counts the packages marked selected in PackageDatabase.
        this.selectedAppsText.setText("(" + packageDatabase.getSelectedCount() + " apps selected)");
        SeekBar durationBar = findViewById(R.id.seekBarDuration);
        SeekBar opacityBar = findViewById(R.id.seekBarLightingOpecity);
        SeekBar radiusBar = findViewById(R.id.seekBarLightingRadious);
        // Seek bar ranges: radius 0..20 here, then duration 0..10000 and speed 0..1000 below,
        // while opacity uses 0..235 because of opacityOffset.
        radiusBar.setMax(20);
        SeekBar speedBar = findViewById(R.id.seekBarSpeed);
        SeekBar thicknessBar = findViewById(R.id.seekBarThickness);
        RadioGroup lightingTypeGroup = findViewById(R.id.rg);
        this.mixSwitch = findViewById(R.id.switchMixEnable);
        this.enableSwitch = findViewById(R.id.switchEnable);
        this.callSwitch = findViewById(R.id.switchEnableCall);
        this.notificationEnableSwitch = findViewById(R.id.switchEnableNotification);
        this.screenSwitch = findViewById(R.id.switchEnableScreen);
        this.notificationLayout = findViewById(R.id.layout_notification);
        this.galaxyRadio = findViewById(R.id.rb_galaxy);
        RadioButton flashingRadio = findViewById(R.id.rb_flashing);
        this.colorLayout = findViewById(R.id.layout_color2);
        this.lightingEnableLayout = findViewById(R.id.layout_lighting_enable);
        this.callEnableLayout = findViewById(R.id.layout_callEnable);
        this.mixColorCard = findViewById(R.id.img_MixColorLighting);
        this.singleColorCard = findViewById(R.id.img_singleColorLighting);
        opacityBar.setMax(255 - this.opacityOffset);
        durationBar.setMax(10000);
        speedBar.setMax(1000);
        // The second color row starts hidden, and the lighting type and mix checks below decide
        // whether to reveal it.
        this.colorLayout.setVisibility(View.GONE);
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        this.mixColorCard.setCardBackgroundColor(this.lightingSettings.getEdgeColor2());
        this.singleColorCard.setCardBackgroundColor(this.lightingSettings.getEdgeColor());
        durationBar.setProgress(this.lightingSettings.getEdgeDuration());
        // A stored alpha of 200 shows as progress 200 - 20 = 180.
        opacityBar.setProgress(this.lightingSettings.getEdgeAlphaColor() - this.opacityOffset);
        radiusBar.setProgress(this.lightingSettings.getEdgeRadiusRound());
        speedBar.setProgress(EdgePreferences.getEdgeSpeed(this.context));
        thicknessBar.setProgress(this.lightingSettings.getEdgeThick());
        // These setChecked calls run before the switch listeners are attached, so they store
        // nothing and send no intents.
        this.enableSwitch.setChecked(this.lightingSettings.isEdgeSwitchEnabled());
        this.mixSwitch.setChecked(this.lightingSettings.isMixColorOff());
        this.notificationEnableSwitch.setChecked(this.lightingSettings.isNotificationEdgeEnabled());
        this.screenSwitch.setChecked(this.lightingSettings.isScreenEdgeEnabled());
        if (this.lightingSettings.isNotificationEdgeEnabled()) {
            this.notificationLayout.setVisibility(View.VISIBLE);
        } else {
            this.notificationLayout.setVisibility(View.GONE);
        }
        this.callSwitch.setChecked(this.lightingSettings.isCallEdgeEnabled());
        // Type 1 checks the galaxy radio, and any other stored value checks flashing, which the
        // group listener stores as 2.
        if (this.lightingSettings.getEdgeLightingType() == 1) {
            this.galaxyRadio.setChecked(true);
            this.colorLayout.setVisibility(View.VISIBLE);
        } else {
            flashingRadio.setChecked(true);
        }
        // The second color row ends up visible only when isMixColorOff() is true and galaxy is
        // checked, which is the same rule the mixSwitch listener applies.
        if (!this.lightingSettings.isMixColorOff()) {
            this.colorLayout.setVisibility(View.GONE);
        } else if (this.galaxyRadio.isChecked()) {
            this.colorLayout.setVisibility(View.VISIBLE);
        }
        // Stores the type, 2 for flashing and 1 for galaxy, and sends ACTION_CHANGE_EDGE_TYPE. On
        // Android O and later, the flashing branch starts the service with startForegroundService
        // directly, while galaxy goes through ServiceHelper.
        lightingTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent intent = new Intent(CustomizeClocks.this.context, GalaxyLightingService.class);
                intent.setAction("ACTION_CHANGE_EDGE_TYPE");

                switch (checkedId) {
                    case R.id.rb_flashing:
                        if (CustomizeClocks.this.colorLayout.getVisibility() == View.VISIBLE) {
                            CustomizeClocks.this.colorLayout.setVisibility(View.GONE);
                        }

                        CustomizeClocks.this.lightingSettings.setEdgeLightingType(2);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CustomizeClocks.this.context.startForegroundService(intent);
                        } else {
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                        }
                        break;

                    case R.id.rb_galaxy:
                        CustomizeClocks.this.lightingSettings.setEdgeLightingType(1);
                        if (CustomizeClocks.this.mixSwitch.isChecked()) {
                            CustomizeClocks.this.colorLayout.setVisibility(View.VISIBLE);
                        }
                        ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                        break;
                }
            }
        });
        this.mixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomizeClocks.this.lightingSettings.setMixColor(isChecked);
                // The row is visible only when mix is checked and galaxy is selected. For example,
                // mix on with flashing hides it.
                CustomizeClocks.this.colorLayout.setVisibility((!isChecked || !CustomizeClocks.this.galaxyRadio.isChecked()) ? View.GONE : View.VISIBLE);
                CustomizeClocks.this.sendLightingIntent();
            }
        });
        // The value is stored first. Turning it off unchecks call, notification and screen, whose
        // listeners store false, and then notifies the service. Turning it on notifies the service
        // when no overlay grant is needed (below M) or the grant is held, and otherwise asks for
        // it.
        this.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomizeClocks.this.lightingSettings.setEdgeSwitchEnabled(isChecked);
                if (!isChecked) {
                    CustomizeClocks.this.callSwitch.setChecked(false);
                    CustomizeClocks.this.notificationEnableSwitch.setChecked(false);
                    CustomizeClocks.this.screenSwitch.setChecked(false);
                    CustomizeClocks.this.sendLightingIntent();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CustomizeClocks.this.sendLightingIntent();
                } else if (Settings.canDrawOverlays(CustomizeClocks.this.context)) {
                    CustomizeClocks.this.sendLightingIntent();
                } else {
                    showOverlayPermissionDialog(CustomizeClocks.this);
                }
            }
        });
        // Both switches share switchListener, which tells them apart by view id.
        this.notificationEnableSwitch.setOnCheckedChangeListener(this.switchListener);
        this.callSwitch.setOnCheckedChangeListener(this.switchListener);
        // Follows the same master-switch rule as the call switch, but needs no notification
        // access.
        this.screenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.i("onCheckedChanged", "onCheckedChanged: switchEnableScreen" + isChecked);
                if (!isChecked) {
                    CustomizeClocks.this.lightingSettings.setScreenEdgeEnabled(false);
                } else if (CustomizeClocks.this.lightingSettings.isEdgeSwitchEnabled()) {
                    CustomizeClocks.this.lightingSettings.setScreenEdgeEnabled(true);
                } else {
                    CustomizeClocks.this.screenSwitch.setChecked(false);
                    CustomizeClocks.this.lightingEnableLayout.startAnimation(CustomizeClocks.this.shakeAnimation);
                }
            }
        });
        // Opens the app list with code 563, and onActivityResult refreshes the count label from
        // its "Count" extra.
        this.notificationLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CustomizeClocks.this.startActivityForResult(new Intent(CustomizeClocks.this, ApplistActivity.class), 563);
            }
        });
        // Each picker opens seeded with the stored color, and its dialog id tells onColorSelected
        // which card and preference to update.
        this.singleColorCard.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(0);
                builder.setColor(CustomizeClocks.this.lightingSettings.getEdgeColor());
                builder.show(CustomizeClocks.this);
            }
        });
        this.mixColorCard.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogId(1);
                builder.setColor(CustomizeClocks.this.lightingSettings.getEdgeColor2());
                builder.show(CustomizeClocks.this);
            }
        });
        // One instance serves all five lighting bars. progressValue keeps the latest progress of
        // the bar being dragged, and onStopTrackingTouch branches on the bar's id to store it and
        // notify the service. It is attached after the initial setProgress calls, so loading
        // values raises no toasts.
        SeekBar.OnSeekBarChangeListener lightingSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            int progressValue = 0;

            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progressValue = progress;
                // While the master switch is off, every progress step shakes the master row and
                // shows a toast, and nothing is stored.
                if (!CustomizeClocks.this.enableSwitch.isChecked()) {
                    CustomizeClocks.this.lightingEnableLayout.startAnimation(CustomizeClocks.this.shakeAnimation);
                    Toast.makeText(CustomizeClocks.this.context, "Enable Feature before ", Toast.LENGTH_SHORT).show();
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: " + this.progressValue);
                if (CustomizeClocks.this.enableSwitch.isChecked()) {
                    Intent intent = new Intent(CustomizeClocks.this.context, GalaxyLightingService.class);
                    switch (seekBar.getId()) {
                        case R.id.seekBarDuration:
                            CustomizeClocks.this.lightingSettings.setEdgeDuration(this.progressValue);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                            return;
                        case R.id.seekBarLightingOpecity:
                            Log.d("seekBarLightingOpecit: ", "seekBarLightingOpecity: " + this.progressValue);
                            // Adds the offset back, so progress 100 stores alpha 120.
                            CustomizeClocks.this.lightingSettings.setEdgeAlphaColor(CustomizeClocks.this.opacityOffset + this.progressValue);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                            return;
                        case R.id.seekBarLightingRadious:
                            CustomizeClocks.this.lightingSettings.setEdgeRadiusRound(this.progressValue);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                            return;
                        case R.id.seekBarSpeed:
                            CustomizeClocks.this.lightingSettings.setEdgeSpeed(this.progressValue);
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                            return;
                        case R.id.seekBarThickness:
                            intent.setAction("ACTION_CHANGE_EDGE_TOOLS");
                            ServiceHelper.startServiceCompat(intent, CustomizeClocks.this.context);
                            CustomizeClocks.this.lightingSettings.setEdgeThick(this.progressValue);
                            return;
                        default:
                            return;
                    }
                } else {
                    CustomizeClocks.this.enableSwitch.startAnimation(CustomizeClocks.this.shakeAnimation);
                    Toast.makeText(CustomizeClocks.this.context, "Enable Feature before ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        opacityBar.setOnSeekBarChangeListener(lightingSeekBarListener);
        radiusBar.setOnSeekBarChangeListener(lightingSeekBarListener);
        durationBar.setOnSeekBarChangeListener(lightingSeekBarListener);
        speedBar.setOnSeekBarChangeListener(lightingSeekBarListener);
        thicknessBar.setOnSeekBarChangeListener(lightingSeekBarListener);

        // The six labels map by position to 5000, 30000, 60000, 120000, 300000 and 600000 ms, both
        // when preselecting and when saving.
        MaterialSpinner spinner = findViewById(R.id.spinner);
        String[] items = {
                "5 Sec",
                "30 Sec",
                "1 Min",
                "2 Min",
                "5 Min",
                "10 Min"
        };

        spinner.setItems(items);

        // Preselect based on stored interval
        SharedPreferences prefs = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
        // With nothing stored, 0 matches no case. That value, like any other unlisted value,
        // leaves index 0, which is 5 Sec.
        int storedInterval = prefs.getInt("SNOW_DENSITY", 0);
        int selectedIndex = 0; // default 5 sec
        switch (storedInterval) {
            case 5000: selectedIndex = 0; break;   // 5 sec
            case 30000: selectedIndex = 1; break;  // 30 sec
            case 60000: selectedIndex = 2; break;  // 1 min
            case 120000: selectedIndex = 3; break; // 2 min
            case 300000: selectedIndex = 4; break; // 5 min
            case 600000: selectedIndex = 5; break; // 10 min
        }

        spinner.setSelectedIndex(selectedIndex);

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {

                // Convert position to milliseconds
                if (position == 0) intervalMillis = 5000;       // 5 sec
                else if (position == 1) intervalMillis = 30000; // 30 sec
                else if (position == 2) intervalMillis = 60000; // 1 min
                else if (position == 3) intervalMillis = 120000; // 2 min
                else if (position == 4) intervalMillis = 300000; // 5 min
                else if (position == 5) intervalMillis = 600000; // 10 min

                // Save
                SharedPreferences.Editor editor =
                        getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();

                editor.putInt("SNOW_DENSITY", intervalMillis);
                editor.apply();
            }
        });
    }

    /**
     * Inflates main_menu, whose fix_error item onOptionsItemSelected handles.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Releases the banner created in onCreate. The null check covers the case where onCreate did
     * not get as far as creating it.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }
    /**
     * fix_error opens the fix dialog with code 505, and onActivityResult then clears both lighting
     * switches if access is still missing. Other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.fix_error) {
            return super.onOptionsItemSelected(menuItem);
        }
        showFixDialog(this, 505);
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();

        // awaitingNotificationAccess or awaitingMusicAccess is set when a toggle sent the user to
        // the listener settings. Once the service runs, the feature whose toggle started the trip
        // is switched on. If the service is still not running, the flag stays set and is checked
        // again on the next resume.
        if (awaitingNotificationAccess && isNotificationServiceRunning()) {
            // Update UI based on permission status
            BlockerPreferences.setShowNotifications(true);
            notificationButton.setBackgroundResource(R.drawable.on);
            notificationSwitch.setChecked(true);
            awaitingNotificationAccess = false;
        }
        if (awaitingMusicAccess && isNotificationServiceRunning()) {
            BlockerPreferences.setMusicControl(true);
            musicControlButton.setBackgroundResource(R.drawable.on);
            musicControlSwitch.setChecked(true);
            awaitingMusicAccess = false;
        }


        // Preloads an interstitial on each resume when none is ready, so that onBackPressed can
        // show one.
        if (!MyApplication.getInstance().isInterstitialReady()) {
            MyApplication.getInstance().loadInterstitialAd();
        }
    }
}
