/*
 * Robolectric tests for the edge-lighting parts. They cover LightingActivity's switches, sliders,
 * spinner and colour picker, ApplistActivity with the PackageDatabase table behind it,
 * GalaxyLightingService adding and removing its views on the window manager, and the broadcasts
 * and notifications that lead there. Screens store values through EdgePreferences and ask
 * GalaxyLightingService for ACTION_CHANGE_EDGE_TOOLS, which the tests read back from the
 * application's started-service queue. The service is driven by hand through onStartCommand or a
 * ServiceController, and animations are timed with a paused Choreographer stepped by runFor.
 * Helpers install fake launcher apps, draw views to bitmaps and search view trees.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.ApplistActivity;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.LightingActivity;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.RoundedCornerView;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.GalaxyLightingService;
import com.pelronex.always.display.amoled.free.EDGE_Display.Services.NotificationWatcherService;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EdgeLightingTest {

    /**
     * Both fields are set afresh in setUp before each test.
     */
    private Application app;
    private EdgePreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new EdgePreferences(app);
        // AsyncTask work runs inline, so loads started by ApplistActivity finish during the call
        // that starts them; one test swaps this for a queue part way through.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Drops service requests left from earlier work, so getNextStartedService starts from this
        // test's first request.
        shadowOf(app).clearStartedServices();
        // NotificationManagerCompat keeps the last listener list it read until the setting changes.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @Test
    public void masterSwitchStoresAndStartsTheServiceOrAsksForOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        LightingActivity lighting = Robolectric.buildActivity(LightingActivity.class).setup().get();
        lighting.switchEnable.performClick();
        assertTrue(prefs.isEdgeSwitchEnabled());
        assertEdgeToolsSent();

        // The second click turns lighting off; its request is then cleared so it cannot be taken
        // for one sent later.
        lighting.switchEnable.performClick();
        shadowOf(app).clearStartedServices();
        ShadowSettings.setCanDrawOverlays(false);
        // With overlay drawing refused the click starts nothing and shows the hint dialog.
        lighting.switchEnable.performClick();
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.hint_content_window), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener runs from a message posted to the main looper, so the
        // looper is drained before the settings request is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(lighting).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        // Permission is granted before returning with RESULT_OK, so the switch ends checked and
        // stored and the service is asked again.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(lighting).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(lighting.switchEnable.isChecked());
        assertTrue(prefs.isEdgeSwitchEnabled());
        assertEdgeToolsSent();
    }

    @Test
    public void sliderSpinnerAndColourPickerStoreTheirValues() {
        // The master switch is stored on before the screen opens, so the slider and picker changes
        // below are sent to the service.
        prefs.setEdgeSwitchEnabled(true);
        LightingActivity lighting = Robolectric.buildActivity(LightingActivity.class).setup().get();

        SeekBar opacity = lighting.findViewById(R.id.seekBarLightingOpecity);
        opacity.setProgress(100);
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        // Progress 100 stores alpha 120, the same result the customize screen gives.
        assertEquals(120, prefs.getEdgeAlphaColor());
        assertEdgeToolsSent();

        MaterialSpinner spinner = lighting.findViewById(R.id.spinner);
        // The list leaves out the selected "5 Sec": its row 2 is "2 Min".
        spinner.getListView().performItemClick(null, 2, 2);
        assertEquals(120000, app.getSharedPreferences("YOUR_PREF_NAME", 0).getInt("SNOW_DENSITY", 0));

        // The colour card shows the picker as a dialog fragment; the looper is drained so the
        // fragment is added before it is looked up by tag.
        lighting.findViewById(R.id.img_singleColorLighting).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) lighting.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        // The palette is found by type in the dialog's view tree; the fourth swatch is used and
        // checked to differ from the stored colour, so a stored change is visible.
        GridView palette = find(picker.getDialog().getWindow().getDecorView(), GridView.class);
        ColorPanelView swatch = find(palette.getChildAt(3), ColorPanelView.class);
        assertNotEquals(prefs.getEdgeColor(), swatch.getColor());
        swatch.performClick();
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drained again so the positive button's listener runs and the colour reaches preferences,
        // the card and the service.
        ShadowLooper.idleMainLooper();
        assertEquals(swatch.getColor(), prefs.getEdgeColor());
        assertEquals(swatch.getColor(), ((CardView) lighting.findViewById(R.id.img_singleColorLighting)).getCardBackgroundColor().getDefaultColor());
        assertEdgeToolsSent();
    }

    @Test
    public void switchesAndSlidersNeedTheMasterSwitchAndNotificationAccess() {
        LightingActivity lighting = Robolectric.buildActivity(LightingActivity.class).setup().get();
        // Master off: the call switch springs back with nothing stored, and thickness at progress
        // 5 keeps the stored 20 with no service asked.
        lighting.switchEnableCall.performClick();
        assertFalse(lighting.switchEnableCall.isChecked());
        assertFalse(prefs.isCallEdgeEnabled());
        SeekBar thickness = lighting.findViewById(R.id.seekBarThickness);
        thickness.setProgress(5);
        shadowOf(thickness).getOnSeekBarChangeListener().onStopTrackingTouch(thickness);
        assertEquals(20, prefs.getEdgeThick());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        lighting.switchEnable.performClick();
        // Notification lighting is not stored while listener access is missing; the fix dialog's
        // OK opens listener settings.
        lighting.switchEnableNotification.performClick();
        assertFalse(prefs.isNotificationEdgeEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult access = shadowOf(lighting).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.intent.getAction());
        // Access is granted to NotificationWatcherService before the result arrives, so RESULT_OK
        // stores the flag and shows the app row.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcherService.class).flattenToString());
        shadowOf(lighting).receiveResult(access.intent, Activity.RESULT_OK, null);
        assertTrue(prefs.isNotificationEdgeEnabled());
        assertEquals(View.VISIBLE, lighting.findViewById(R.id.layout_notification).getVisibility());

        // Turning the master switch off also unchecks and clears notification lighting.
        lighting.switchEnable.performClick();
        assertFalse(lighting.switchEnableNotification.isChecked());
        assertFalse(prefs.isNotificationEdgeEnabled());
    }

    @Test
    public void appListStoresLauncherAppsCountsTogglesRefreshesAndReturnsTheCount() {
        // Installed out of name order: the table lists rows sorted by name, so Alpha comes first.
        installLauncherApp("com.example.beta", "Beta");
        installLauncherApp("com.example.alpha", "Alpha");
        LightingActivity lighting = Robolectric.buildActivity(LightingActivity.class).setup().get();
        lighting.findViewById(R.id.layout_notification).performClick();
        Intent open = shadowOf(lighting).getNextStartedActivityForResult().intent;

        ApplistActivity list = Robolectric.buildActivity(ApplistActivity.class, open).setup().get();
        // Launcher apps are stored with status 1, not selected, so the title count is 0.
        assertEquals("[Alpha:1, Beta:1]", rows(new PackageDatabase(app).getAllApps()));
        assertEquals("Apps List (0)", title(list));
        // Toggling Beta stores status 0, the selected value, and raises the title count to 1.
        tapToggle(list, "Beta");
        assertEquals("Apps List (1)", title(list));
        assertEquals(0, new PackageDatabase(app).getApp("com.example.beta").status);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // The list's result is forwarded by hand to the lighting screen, which then shows the
        // selected count.
        shadowOf(lighting).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("(1 apps selected)", ((TextView) lighting.findViewById(R.id.selectedAppsCount)).getText().toString());

        // Later runs read the table; Refresh wipes it and stores the launcher apps again.
        installLauncherApp("com.example.gamma", "Gamma");
        // Gamma is installed, but a reopened list reads only the table, so it still shows two
        // rows.
        list = Robolectric.buildActivity(ApplistActivity.class, open).setup().get();
        assertEquals("Apps List (1)", title(list));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.notificationList)).getAdapter().getItemCount());
        // Refresh asks for confirmation before reloading.
        shadowOf(list).clickMenuItem(R.id.refresh);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView.Adapter shown = ((RecyclerView) list.findViewById(R.id.notificationList)).getAdapter();
        List<Runnable> background = new ArrayList<>();
        // From here AsyncTask work is queued instead of run inline, so the reload can be stepped:
        // the confirm click is posted, the looper runs it, then the first queued job runs alone.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        background.get(0).run();
        // The reload fills a list of its own, not the one the shown adapter was told is empty.
        assertEquals(0, shown.getItemCount());
        // Draining now delivers the reload's result: every launcher app is stored afresh with
        // status 1, so the title count drops to 0 and Gamma appears.
        ShadowLooper.idleMainLooper();
        assertEquals("Apps List (0)", title(list));
        assertEquals("[Alpha:1, Beta:1, Gamma:1]", rows(new PackageDatabase(app).getAllApps()));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.notificationList)).getAdapter().getItemCount());
    }

    @Test
    public void serviceActionsPutTheEdgeViewOnTheWindowAndTakeItOff() {
        // A paused Choreographer makes animation frames follow the looper clock that runFor moves
        // on.
        ShadowChoreographer.setPaused(true);
        prefs.setEdgeSwitchEnabled(true);
        ServiceController<GalaxyLightingService> service = Robolectric.buildService(GalaxyLightingService.class).create();
        service.withIntent(new Intent("ACTION_CHANGE_EDGE_TOOLS")).startCommand(0, 1);
        assertEquals(1, edgeViews(service.get()).size());
        // A notification while the view is up keeps a single view instead of adding a second.
        service.withIntent(new Intent("ACTION_IN_COMING_NOTIFICATION")).startCommand(0, 2);
        assertEquals(1, edgeViews(service.get()).size());
        // Default duration 3000 ms at speed 500: three runs of 1500 ms, then the view is taken off.
        runFor(4000);
        assertEquals(1, edgeViews(service.get()).size());
        runFor(1000);
        assertEquals(0, edgeViews(service.get()).size());

        service.withIntent(new Intent("ACTION_CHANGE_EDGE_TOOLS")).startCommand(0, 3);
        assertEquals(1, edgeViews(service.get()).size());
        // With lighting stored off, the same action takes the view off and the service stops
        // itself.
        prefs.setEdgeSwitchEnabled(false);
        service.withIntent(new Intent("ACTION_CHANGE_EDGE_TOOLS")).startCommand(0, 4);
        assertEquals(0, edgeViews(service.get()).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Native graphics mode gives real pixel values in the drawn bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void edgeViewDrawsTheBorderAndRoundedViewTheCorners() {
        ShadowChoreographer.setPaused(true);
        prefs.setEdgeSwitchEnabled(true);
        GalaxyLightingService service = Robolectric.buildService(GalaxyLightingService.class).create().get();
        service.onStartCommand(new Intent("ACTION_CHANGE_EDGE_TOOLS"), 0, 1);
        // Moves the animation on by 112 ms, seven ticks of 16 ms, before the view is drawn.
        runFor(100);
        Bitmap edge = drawn(edgeViews(service).get(0));
        // On the 400 x 800 bitmap a pixel two in from the left edge is painted while the centre
        // stays fully transparent.
        assertTrue(Color.alpha(edge.getPixel(2, 400)) > 0);
        assertEquals(0, Color.alpha(edge.getPixel(200, 400)));

        // No screen of the app writes this flag; the service's rounded-corner action reads it.
        app.getSharedPreferences("EdgeLightingPrefrences", 0).edit().putBoolean("round_corner_switch_enable", true).commit();
        service.onStartCommand(new Intent("ACTION_SET_ROUNDED_VIEW"), 0, 2);
        Bitmap corners = drawn(windowViews(service, RoundedCornerView.class).get(0));
        // The rounded view paints its top-left corner opaque black and leaves the middle clear.
        assertEquals(Color.BLACK, corners.getPixel(0, 0));
        assertEquals(0, Color.alpha(corners.getPixel(200, 400)));
        // A repeated rounded-corner action must not add a second view.
        service.onStartCommand(new Intent("ACTION_SET_ROUNDED_VIEW"), 0, 3);
        assertEquals(1, windowViews(service, RoundedCornerView.class).size());
        app.getSharedPreferences("EdgeLightingPrefrences", 0).edit().putBoolean("round_corner_switch_enable", false).commit();
        // With the flag off the same action removes the view.
        service.onStartCommand(new Intent("ACTION_SET_ROUNDED_VIEW"), 0, 4);
        assertEquals(0, windowViews(service, RoundedCornerView.class).size());
    }

    @Test
    public void ringingWithCallLightingLightsTheEdgeAndIdleTakesItOff() {
        ShadowChoreographer.setPaused(true);
        prefs.setEdgeSwitchEnabled(true);
        prefs.setCallEdgeEnabled(true);
        // With both switches on, ringing asks the service for ACTION_IN_COMING_CALL with true in
        // the extra of the same name.
        Intent ring = nextEdgeIntent(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        assertEquals("ACTION_IN_COMING_CALL", ring.getAction());
        assertTrue(ring.getBooleanExtra("ACTION_IN_COMING_CALL", false));
        ServiceController<GalaxyLightingService> service = Robolectric.buildService(GalaxyLightingService.class, ring).create().startCommand(0, 1);
        assertEquals(1, edgeViews(service.get()).size());

        // Idle sends the same extra as false, which takes the view off.
        Intent idle = nextEdgeIntent(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(idle.getBooleanExtra("ACTION_IN_COMING_CALL", true));
        service.withIntent(idle).startCommand(0, 2);
        assertEquals(0, edgeViews(service.get()).size());

        prefs.setCallEdgeEnabled(false);
        // With call lighting off, ringing still reaches the service, but with the extra false.
        assertFalse(nextEdgeIntent(phoneState(TelephonyManager.EXTRA_STATE_RINGING)).getBooleanExtra("ACTION_IN_COMING_CALL", true));
    }

    @Test
    public void packageAddedAndRemovedKeepTheTableInStep() {
        Robolectric.setupService(NotificationWatcherService.class);
        PackageDatabase table = new PackageDatabase(app);
        installLauncherApp("com.example.delta", "Delta");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")));
        // The same ADDED twice must still leave one Delta row.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")));
        // Broadcasts are delivered through the main looper, so it is drained before the table is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("[Delta:1]", rows(table.getAllApps()));

        // Not launchable, or this app itself: not stored.
        PackageInfo service = new PackageInfo();
        // This package has no application info and no launcher activity.
        service.packageName = "com.example.nolauncher";
        shadowOf(app.getPackageManager()).installPackage(service);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.nolauncher")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        ShadowLooper.idleMainLooper();
        assertNull(table.findPackageName("com.example.nolauncher"));
        assertNull(table.findPackageName(app.getPackageName()));

        // An update sends a removal flagged as replacing, then an add: the user's choice stays.
        table.getWritableDatabase().execSQL("UPDATE package_list SET STATUS = 0");
        // Status forced to 0 by SQL stands for a selection that the replacing remove and add must
        // keep.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.delta")).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.delta")).putExtra(Intent.EXTRA_REPLACING, true));
        ShadowLooper.idleMainLooper();
        assertEquals("[Delta:0]", rows(table.getAllApps()));

        // Without EXTRA_REPLACING the removal deletes the row.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.delta")));
        ShadowLooper.idleMainLooper();
        assertNull(table.getApp("com.example.delta"));
    }

    @Test
    public void notificationOfASelectedAppLightsTheEdgeOnlyWithBothSwitchesOn() {
        ShadowChoreographer.setPaused(true);
        PackageDatabase table = new PackageDatabase(app);
        // Alpha is stored with status 0, selected; Beta with 1, not selected.
        table.insertApp(new AppInfo(-1, "Alpha", "com.example.alpha", null, 0));
        table.insertApp(new AppInfo(-1, "Beta", "com.example.beta", null, 1));
        prefs.setEdgeSwitchEnabled(true);
        prefs.setNotificationEdgeEnabled(true);
        NotificationWatcherService watcher = Robolectric.setupService(NotificationWatcherService.class);

        watcher.onNotificationPosted(posted("com.example.alpha"));
        Intent lit = shadowOf(app).getNextStartedService();
        assertEquals(GalaxyLightingService.class.getName(), lit.getComponent().getClassName());
        assertEquals("ACTION_IN_COMING_NOTIFICATION", lit.getAction());
        GalaxyLightingService service = Robolectric.buildService(GalaxyLightingService.class, lit).create().startCommand(0, 1).get();
        assertEquals(1, edgeViews(service).size());

        // None of the next three posts may start the service: Beta is not selected, then
        // notification lighting is off, then the master switch is off. The read above emptied the
        // queue, so one null covers all three.
        watcher.onNotificationPosted(posted("com.example.beta"));
        prefs.setNotificationEdgeEnabled(false);
        watcher.onNotificationPosted(posted("com.example.alpha"));
        prefs.setNotificationEdgeEnabled(true);
        prefs.setEdgeSwitchEnabled(false);
        watcher.onNotificationPosted(posted("com.example.alpha"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void packageTableQueries() {
        PackageDatabase table = new PackageDatabase(app);
        // getSelectedCount counts status-0 rows: the empty table gives 0, then Zeta and Alpha give
        // 2 while Eta is left out.
        assertEquals(0, table.getSelectedCount());
        // insertApp returns the new row id, which getApp and getAppId must echo.
        long zeta = table.insertApp(new AppInfo(-1, "Zeta", "com.example.zeta", null, 0));
        table.insertApp(new AppInfo(-1, "Eta", "com.example.eta", null, 1));
        table.insertApp(new AppInfo(-1, "Alpha", "com.example.alpha", null, 0));
        assertEquals(2, table.getSelectedCount());
        assertEquals(zeta, table.getApp("com.example.zeta").id);
        assertEquals(zeta, table.getAppId("com.example.zeta"));
        assertEquals("com.example.eta", table.findPackageName("com.example.eta"));
        assertNull(table.getApp("com.example.none"));
        // Unknown packages give null from getApp and findPackageName and -1 from getAppId;
        // findPackageName needs an exact match, so a prefix finds nothing.
        assertEquals(-1, table.getAppId("com.example.none"));
        assertNull(table.findPackageName("com.example"));
        for (String name : new String[]{"zeta", "eta", "alpha"}) {
            // Icons are set because getAllApps leaves out rows whose package has none.
            shadowOf(app.getPackageManager()).setApplicationIcon("com.example." + name, new ColorDrawable(Color.RED));
        }
        // Rows come back sorted by name, not in insert order.
        assertEquals("[Alpha:0, Eta:1, Zeta:0]", rows(table.getAllApps()));
        // A stored app since uninstalled has no icon: it is left out, the rows after it stay.
        table.insertApp(new AppInfo(-1, "Beta", "com.example.gone", null, 0));
        assertEquals("[Alpha:0, Eta:1, Zeta:0]", rows(table.getAllApps()));
    }

    private Intent phoneState(String state) {
        // A phone-state broadcast carrying the given TelephonyManager state.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    /** Sends the broadcast as the system does and returns what it asked of GalaxyLightingService. */
    private Intent nextEdgeIntent(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // runFor(50) steps 4 ticks, 64 ms, so the receiver and any work it posts get to run.
        runFor(50);
        // Drains the started-service queue in order; requests for other services are consumed and
        // dropped, and the first for GalaxyLightingService is returned.
        for (Intent sent = shadowOf(app).getNextStartedService(); sent != null; sent = shadowOf(app).getNextStartedService()) {
            if (GalaxyLightingService.class.getName().equals(sent.getComponent().getClassName())) {
                return sent;
            }
        }
        throw new AssertionError("GalaxyLightingService not started");
    }

    private static StatusBarNotification posted(String packageName) {
        // Uses the package as both package and op package, with id 1, no tag, this process's uid
        // and user, and an empty Notification posted now.
        return new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0, 0,
                new Notification(), Process.myUserHandle(), System.currentTimeMillis());
    }

    /** Moves the clock on frame by frame, as the display does, so an animation lasts its time. */
    private static void runFor(int millis) {
        // One 16 ms idle per step while i < millis, so the time moved is millis rounded up to a
        // multiple of 16: 50 gives 64 ms, 1000 gives 1008 ms.
        for (int i = 0; i < millis; i += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static List<View> edgeViews(GalaxyLightingService service) {
        return windowViews(service, EdgeLightView.class);
    }

    private static List<View> windowViews(GalaxyLightingService service, Class<? extends View> type) {
        // Filters the service's window-manager views by type, in the order the shadow returns
        // them.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (type.isInstance(view)) {
                views.add(view);
            }
        }
        return views;
    }

    /** Draws the view at 400 x 800 as its window would, restoring the canvas after. */
    private static Bitmap drawn(View view) {
        // Exact 400 x 800 specs and layout fix the size the view draws at, so the pixel
        // coordinates in the tests refer to this box.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int saved = canvas.save();
        view.draw(canvas);
        canvas.restoreToCount(saved);
        return bitmap;
    }

    private void installLauncherApp(String packageName, String label) {
        // The label names the app, the green icon keeps its row in getAllApps, and a MAIN/LAUNCHER
        // filter on a placeholder activity makes the package a launcher app.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        packages.setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private static String rows(List<AppInfo> apps) {
        // Renders each app as name:status so a whole table compares as one string such as
        // [Alpha:1, Beta:1].
        List<String> rows = new ArrayList<>();
        for (AppInfo info : apps) {
            rows.add(info.name + ":" + info.status);
        }
        return rows.toString();
    }

    private static String title(ApplistActivity list) {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(((Toolbar) list.findViewById(R.id.toolbar)).getTitle());
    }

    private static void tapToggle(ApplistActivity list, String name) {
        // Only rows currently laid out as RecyclerView children are searched, so an app outside
        // the laid-out rows counts as missing and fails the test.
        RecyclerView recycler = list.findViewById(R.id.notificationList);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.appName)).getText().toString())) {
                row.findViewById(R.id.switchClick).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void assertEdgeToolsSent() {
        // Consumes the next started-service request and checks it is ACTION_CHANGE_EDGE_TOOLS for
        // GalaxyLightingService.
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(GalaxyLightingService.class.getName(), sent.getComponent().getClassName());
        assertEquals("ACTION_CHANGE_EDGE_TOOLS", sent.getAction());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search giving the view itself or the first match among its descendants in
        // child order, or null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
