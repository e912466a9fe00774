/*
 * Robolectric tests that open CustomizeClocks and drive its buttons, switches, sliders, spinner,
 * menu and dialogs, then check what lands in BlockerPreferences, EdgePreferences and the raw
 * shared-preference files, which intents and services get started, and what the screen shows.
 * Every test builds its own activity, and the system state that activity reads is set before the
 * screen opens or before the click that reads it. That state covers running services, overlay and
 * write-settings permission, and enabled notification listeners. Stored values are read back apart
 * from their on-screen mirrors, so a control that looks right but stores nothing still fails.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.CustomizeClocks;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.ApplistActivity;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.GalaxyLightingService;
import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.view.EdgeLightView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CustomizeTest {

    /**
     * The Robolectric application; its content resolver and system services are the ones the
     * activity reads, so setting them here is seen by the screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so notification access starts out denied; tests that need it grant it
     * with notificationAccess().
     */
    @Before
    public void noNotificationAccess() {
        // NotificationManagerCompat keeps the last listener list it read until the setting changes.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    /**
     * Creates, starts and resumes a new CustomizeClocks; a second call gives a fresh screen that
     * must take its state from whatever the first one stored.
     */
    private CustomizeClocks open() {
        return Robolectric.buildActivity(CustomizeClocks.class).setup().get();
    }

    private EdgePreferences edge() {
        return new EdgePreferences(app);
    }

    /** The notification listener counts as running when the activity manager lists it. */
    private void listenerRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, GetNotiService.class);
        // Replaces the shadow activity manager's running-service list with this single entry, so
        // any earlier list is dropped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /**
     * Grants access by writing the flattened GetNotiService component into the listener setting
     * that the setup method cleared.
     */
    private void notificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, GetNotiService.class).flattenToString());
    }

    /**
     * Gives the resource id the view's background drawable was created from, so the tests can
     * compare it with R.drawable.on, off or luko_cb_on.
     */
    private static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void everyAodTogglePairStoresAndShowsItsFlag() {
        // With the listener reported running, the notifications and music-control flags are not
        // forced off on open (the last test shows that forcing), so all eight pairs can be flipped
        // freely.
        listenerRunning();
        CustomizeClocks activity = open();
        // The AOD toggles sit in lay_clock, which only this button shows.
        activity.findViewById(R.id.btn_clock_set).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_clock).getVisibility());
        // Each row pairs a button with the switch that mirrors it, and row i goes with flags[i],
        // so both arrays must keep the same order.
        int[][] pairs = {{R.id.btn_noti, R.id.swh_noti}, {R.id.btn_single_tap, R.id.swh_single_tap},
                {R.id.btn_double_tap, R.id.swh_double_tap}, {R.id.btn_filing, R.id.swh_filing},
                {R.id.btn_battery, R.id.swh_battery}, {R.id.btn_music_controll, R.id.swh_music_controll},
                {R.id.btn_batterymod, R.id.swh_batterymod}, {R.id.btn_locked, R.id.swh_locked}};
        BooleanSupplier[] flags = {BlockerPreferences::getShowNotifications, BlockerPreferences::isSingleTap,
                BlockerPreferences::getDoubleTap, BlockerPreferences::getFling, BlockerPreferences::getShowBattery,
                BlockerPreferences::getMusicControl, BlockerPreferences::isBatteryMode, BlockerPreferences::isLocked};
        for (int i = 0; i < pairs.length; i++) {
            Button button = activity.findViewById(pairs[i][0]);
            CompoundButton toggle = activity.findViewById(pairs[i][1]);
            // One round per pair, for example with was = false: the button click must store true
            // and give the button R.drawable.on, then the switch click must store false, uncheck
            // itself and bring the button back to R.drawable.off. Both controls write the same
            // flag and keep each other's look in step.
            boolean was = flags[i].getAsBoolean();
            assertEquals("shown " + i, was, toggle.isChecked());
            button.performClick();
            assertEquals("button " + i, !was, flags[i].getAsBoolean());
            assertEquals(was ? R.drawable.off : R.drawable.on, drawn(button));
            toggle.performClick();
            assertEquals("switch " + i, was, flags[i].getAsBoolean());
            assertEquals(was, toggle.isChecked());
            assertEquals(was ? R.drawable.on : R.drawable.off, drawn(button));
        }
        // Turn every flag over once more by its switch; a new screen shows what was stored.
        for (int[] pair : pairs) {
            activity.findViewById(pair[1]).performClick();
        }
        // The second screen must take both the switch state and the button drawable from storage,
        // not from the first screen's widgets.
        CustomizeClocks again = open();
        for (int i = 0; i < pairs.length; i++) {
            boolean stored = flags[i].getAsBoolean();
            assertEquals("reopened " + i, stored, ((CompoundButton) again.findViewById(pairs[i][1])).isChecked());
            assertEquals(stored ? R.drawable.on : R.drawable.off, drawn(again.findViewById(pairs[i][0])));
        }
    }

    @Test
    public void brightnessPanelStoresTheLevelWithAFloorOf28() {
        CustomizeClocks activity = open();
        View panel = activity.findViewById(R.id.rel_brightness);
        // Without WRITE_SETTINGS the tap asks for it and the panel stays shut.
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // MODE_ERRORED on the write-settings app op means the app may not write system settings,
        // so the tap must start the manage-write-settings screen instead of opening the panel.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btn_brightness).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.GONE, panel.getVisibility());
        // Once the op is allowed, the same tap opens the panel.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        SeekBar bar = activity.findViewById(R.id.seekBar);
        TextView percent = activity.findViewById(R.id.txtPercentage);
        // The drag listener is called by hand, since setProgress alone does not end a drag and
        // storing happens on the stop-tracking callback.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Progress 5 is under the floor: the stored level is raised to 28 and the label reads 10
        // %.
        bar.setProgress(5);
        drag.onStopTrackingTouch(bar);
        assertEquals(28, BlockerPreferences.getBrightnessAmoled());
        assertEquals("10 %", percent.getText().toString());
        // Above the floor the progress is stored unchanged.
        bar.setProgress(200);
        drag.onStopTrackingTouch(bar);
        assertEquals(200, BlockerPreferences.getBrightnessAmoled());
        // Done writes 78 under u_firstname in the BlockerPrefrences file and shuts the panel; the
        // key is used as it stands.
        activity.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(78, app.getSharedPreferences("BlockerPrefrences", 0).getInt("u_firstname", -1));
        assertEquals(View.GONE, panel.getVisibility());
        // Opened again, the bar starts from the stored level.
        activity.findViewById(R.id.rel_bright_cont).performClick();
        assertEquals(200, bar.getProgress());
        assertEquals("78 %", percent.getText().toString());
    }

    @Test
    public void chargingOptionIsStoredOnOkOnly() {
        CustomizeClocks activity = open();
        // rows[k] and marks[k] belong to option k + 1, so options act as 1-based indexes into both
        // arrays and the stored option must lie in 1 to 3 for marks[stored - 1].
        int[] rows = {R.id.rel_charge1, R.id.rel_charge2, R.id.rel_charge3};
        int[] marks = {R.id.btn_charge1, R.id.btn_charge2, R.id.btn_charge3};
        int stored = BlockerPreferences.getChargingOptions();
        // The order 2, 3, 1 makes every pass start from a different stored option; the first pass
        // checks the mark of whatever option the activity starts with.
        for (int option : new int[]{2, 3, 1}) {
            activity.findViewById(R.id.btn_charg_opt).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_charg_opt).getVisibility());
            assertEquals(R.drawable.luko_cb_on, drawn(activity.findViewById(marks[stored - 1])));
            activity.findViewById(rows[option - 1]).performClick();
            // Cancel after tapping a row must leave storage as it was; the panel is then reopened
            // through rel_charg_cont and the same row tapped again.
            activity.findViewById(R.id.btn_charg_cancel).performClick();
            assertEquals(stored, BlockerPreferences.getChargingOptions());
            activity.findViewById(R.id.rel_charg_cont).performClick();
            activity.findViewById(rows[option - 1]).performClick();
            // The tap moves the check mark before anything is stored; only OK writes the option
            // and hides the panel.
            assertEquals(R.drawable.luko_cb_on, drawn(activity.findViewById(marks[option - 1])));
            activity.findViewById(R.id.btn_charg_ok).performClick();
            assertEquals(option, BlockerPreferences.getChargingOptions());
            assertEquals(View.GONE, activity.findViewById(R.id.rel_charg_opt).getVisibility());
            stored = option;
        }
        // OK with no row tapped keeps the stored option.
        BlockerPreferences.setChargingOptions(3);
        // The option was set straight into storage while the panel was shut, so the panel must
        // read it when shown, and OK without a tap must keep 3.
        activity.findViewById(R.id.btn_charg_opt).performClick();
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(3, BlockerPreferences.getChargingOptions());
    }

    @Test
    public void masterSwitchWithOverlayPermissionStartsLightingThatPutsTheEdgeOnTheWindow() {
        // Overlay drawing allowed, so the switch stores true and starts the service with no
        // permission dialog.
        ShadowSettings.setCanDrawOverlays(true);
        CustomizeClocks activity = open();
        activity.findViewById(R.id.btn_light_set).performClick();
        activity.findViewById(R.id.switchEnable).performClick();
        assertTrue(edge().isEdgeSwitchEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        // Started services are queued on the application shadow, so the queue is read there rather
        // than on the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(app, GalaxyLightingService.class), started.getComponent());
        assertEquals("ACTION_CHANGE_EDGE_TOOLS", started.getAction());
        // The service adds the edge view at once; its run then ends by removing it.
        GalaxyLightingService service = Robolectric.buildService(GalaxyLightingService.class, started).create().get();
        // create() alone does not deliver the intent, so onStartCommand is called by hand with
        // start id 1.
        service.onStartCommand(started, 0, 1);
        ShadowWindowManagerImpl window = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Only the most recently added window view is checked.
        assertTrue(window.getViews().get(window.getViews().size() - 1) instanceof EdgeLightView);
    }

    @Test
    public void masterSwitchWithoutOverlayPermissionAsksFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        CustomizeClocks activity = open();
        CompoundButton master = activity.findViewById(R.id.switchEnable);
        master.performClick();
        // With overlay drawing refused, the click shows an explanation dialog instead of starting
        // the service.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button listeners run from a message posted to the main looper, so it is drained
        // before the settings request is looked for.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // Returning without the permission turns lighting off again.
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        // Back with result code 0 while overlay drawing is still refused, the switch must be
        // unchecked and the stored flag cleared.
        assertFalse(master.isChecked());
        assertFalse(edge().isEdgeSwitchEnabled());
        // Cancel in the dialog does the same.
        master.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(master.isChecked());
        assertFalse(edge().isEdgeSwitchEnabled());
    }

    @Test
    public void sliderStoresItsValueOnlyWhileLightingIsOn() {
        // The master switch is off on this screen, so the thickness drop must leave the stored
        // thickness at 20 and start no service.
        SeekBar thickness = open().findViewById(R.id.seekBarThickness);
        thickness.setProgress(33);
        shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
        assertEquals(20, edge().getEdgeThick());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        edge().setEdgeSwitchEnabled(true);
        // The master switch was stored on before this second screen opened, so the screen reads it
        // at creation; the opacity bar starts at 180 and a drop to 100 stores 120 and asks the
        // service for ACTION_CHANGE_EDGE_TOOLS.
        CustomizeClocks activity = open();
        SeekBar opacity = activity.findViewById(R.id.seekBarLightingOpecity);
        assertEquals(180, opacity.getProgress());
        opacity.setProgress(100);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        assertEquals(120, edge().getEdgeAlphaColor());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("ACTION_CHANGE_EDGE_TOOLS", started.getAction());
    }

    @Test
    public void intervalSpinnerStoresSnowDensity() {
        MaterialSpinner spinner = open().findViewById(R.id.spinner);
        // Index 0, 5 Sec, is selected on a fresh screen.
        assertEquals(0, spinner.getSelectedIndex());
        spinner.expand();
        ListView list = spinner.getListView();
        // The open list leaves out the selected "5 Sec", so its third row is "2 Min".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("2 Min", spinner.getText().toString());
        // 2 Min is stored as 120000 milliseconds (2 x 60 x 1000) under SNOW_DENSITY in the
        // YOUR_PREF_NAME file.
        assertEquals(120000, app.getSharedPreferences("YOUR_PREF_NAME", 0).getInt("SNOW_DENSITY", 0));
        // Row 2 of the list that skips index 0 is index 3 of the full list, which a new screen
        // must select from the stored value.
        assertEquals(3, ((MaterialSpinner) open().findViewById(R.id.spinner)).getSelectedIndex());
    }

    @Test
    public void appListRowOpensTheListAndShowsTheCountItReturns() {
        // Both lighting switches are stored on first so the app-list row is usable on this screen.
        edge().setEdgeSwitchEnabled(true);
        edge().setNotificationEdgeEnabled(true);
        CustomizeClocks activity = open();
        TextView count = activity.findViewById(R.id.selectedAppsCount);
        // The label is filled when the screen opens, before any rows exist; the two inserts below
        // show only after the list returns.
        assertEquals("(0 apps selected)", count.getText().toString());
        PackageDatabase table = new PackageDatabase(app);
        // Status 0 marks an app as selected, as packageTableQueries shows, so both rows count.
        table.insertApp(new AppInfo(-1, "Mail", "com.example.mail", null, 0));
        table.insertApp(new AppInfo(-1, "Chat", "com.example.chat", null, 0));

        activity.findViewById(R.id.layout_notification).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(563, opened.requestCode);
        assertEquals(ApplistActivity.class.getName(), opened.intent.getComponent().getClassName());
        // AsyncTask work runs on the calling thread, so the list finishes loading during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ApplistActivity list = Robolectric.buildActivity(ApplistActivity.class, opened.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Back finishes the list with a result, which is forwarded by hand to the customize screen
        // because the two activities were built apart.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        shadowOf(activity).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("(2 apps selected)", count.getText().toString());
    }

    @Test
    public void fixMenuOpensItsDialogAndAccessStillMissingTurnsTheSwitchesOff() {
        EdgePreferences edge = edge();
        edge.setEdgeSwitchEnabled(true);
        edge.setCallEdgeEnabled(true);
        edge.setNotificationEdgeEnabled(true);
        CustomizeClocks activity = open();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.fix_error));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK shuts the dialog and asks for listener settings with request code 505.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.intent.getAction());
        assertEquals(505, asked.requestCode);
        // Returning with code 0 and still no listener access must clear both switches and both
        // flags that were stored on before the screen opened.
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        assertFalse(((CompoundButton) activity.findViewById(R.id.switchEnableCall)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.switchEnableNotification)).isChecked());
        assertFalse(edge().isCallEdgeEnabled());
        assertFalse(edge().isNotificationEdgeEnabled());
    }

    @Test
    public void lightingSubSwitchesNeedTheMasterSwitchAndNotificationAccess() {
        CustomizeClocks activity = open();
        CompoundButton master = activity.findViewById(R.id.switchEnable);
        CompoundButton call = activity.findViewById(R.id.switchEnableCall);
        CompoundButton notification = activity.findViewById(R.id.switchEnableNotification);
        CompoundButton screen = activity.findViewById(R.id.switchEnableScreen);
        View appRow = activity.findViewById(R.id.layout_notification);
        // Master off: each sub-switch springs back, nothing is stored, the master row shakes.
        for (CompoundButton sub : new CompoundButton[]{call, notification, screen}) {
            sub.performClick();
            assertFalse(sub.isChecked());
        }
        assertFalse(edge().isCallEdgeEnabled() || edge().isNotificationEdgeEnabled() || edge().isScreenEdgeEnabled());
        assertNotNull(activity.findViewById(R.id.layout_lighting_enable).getAnimation());
        assertEquals(View.GONE, appRow.getVisibility());

        // Master on, no notification access: the call switch waits on the fix dialog, and a
        // return without access unchecks it.
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay drawing is allowed, so the master switch goes on without its dialog.
        master.performClick();
        call.performClick();
        // The call switch stays checked while the fix dialog is open, yet nothing is stored.
        assertTrue(call.isChecked());
        assertFalse(edge().isCallEdgeEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The call switch asks for access with 501, apart from the menu's 505.
        assertEquals(501, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        assertFalse(call.isChecked());
        assertFalse(edge().isCallEdgeEnabled());

        // With access granted the switches store at once; the app row shows with notifications.
        notificationAccess();
        // The listener setting now names GetNotiService, so each switch stores at once with no
        // dialog.
        call.performClick();
        notification.performClick();
        screen.performClick();
        assertTrue(edge().isCallEdgeEnabled() && edge().isNotificationEdgeEnabled() && edge().isScreenEdgeEnabled());
        assertEquals(View.VISIBLE, appRow.getVisibility());

        // Master off clears all three.
        master.performClick();
        assertFalse(call.isChecked() || notification.isChecked() || screen.isChecked());
        assertFalse(edge().isCallEdgeEnabled() || edge().isNotificationEdgeEnabled() || edge().isScreenEdgeEnabled());
        assertEquals(View.GONE, appRow.getVisibility());
    }

    @Test
    public void listenerTogglesWaitForNotificationAccess() {
        // An instance is created before the static setters run, as no activity has yet been opened
        // in this test.
        new BlockerPreferences(app);
        BlockerPreferences.setShowNotifications(true);
        BlockerPreferences.setMusicControl(true);
        // The controller is kept so the same screen can be paused and resumed later.
        ActivityController<CustomizeClocks> controller = Robolectric.buildActivity(CustomizeClocks.class).setup();
        CustomizeClocks activity = controller.get();
        // Without the listener running both flags are forced off.
        assertFalse(BlockerPreferences.getShowNotifications());
        assertFalse(BlockerPreferences.getMusicControl());
        CompoundButton music = activity.findViewById(R.id.swh_music_controll);
        // Without the listener, tapping music control opens listener settings and leaves the flag
        // off.
        music.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(BlockerPreferences.getMusicControl());
        // Back from the settings with the listener running: the music control that asked is
        // switched on, the notification list stays off.
        controller.pause();
        // The listener is made running while the screen is paused, so it is the resume that must
        // notice it and switch on the music control that asked.
        listenerRunning();
        controller.resume();
        assertTrue(BlockerPreferences.getMusicControl());
        assertTrue(music.isChecked());
        assertEquals(R.drawable.on, drawn(activity.findViewById(R.id.btn_music_controll)));
        assertFalse(BlockerPreferences.getShowNotifications());
    }
}
