/*
 * Robolectric tests that drive the always-on-display app through broadcasts, services and the
 * lock-screen activity. They check results through the stored BlockerPreferences flags, the system
 * settings and the views shown. setUp resets the static state the app keeps across tests and sets
 * a known brightness of 200 and an 80 % discharging battery. tearDown destroys every lock screen a
 * test left open. The helpers cover the common flows: starting the overlay service, sending
 * screen-off and reading which activity started, opening a lock screen with the intent the service
 * produced, and feeding touch steps to the overlay's root view.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OnLockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OverlayFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.CustomDigitalClock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.OverlayService;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationItem;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AodTest {
    private Application app;
    /**
     * Every lock screen built by openLockScreen is recorded here, so tearDown can destroy the ones
     * still alive and their onDestroy runs.
     */
    private final List<ActivityController<OnLockActivity>> opened = new ArrayList<>();
    /**
     * Holds the intent from the last screenOffOpensLockScreen, or null. openLockScreen builds the
     * activity from it, so a lock screen opened after a screen-off starts with the service's
     * intent, and null builds it with a default intent.
     */
    private Intent started;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTasks (the service's receiver registration, the notification load) run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app's statics outlive a test.
        new BlockerPreferences(app);
        OverlayFragment.smsEntries.clear();
        OverlayFragment.missedCallEntries.clear();
        GetNotiService.instance = null;
        GetNotiService.lastNotification = null;
        // Known starting value; the first test expects the service to save exactly this 200 as the
        // brightness from before the lock screen.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        // 80 % and discharging, well above the 30/31 boundary that the battery-mode tests probe.
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    @After
    public void tearDown() {
        for (ActivityController<OnLockActivity> c : opened) {
            // A lock screen that a test already destroyed, as the brightness test does, is skipped
            // so it is not driven through destroy a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private void battery(int level, int status) {
        // Sent sticky like the real battery broadcast, so receivers registered later also get the
        // last level. With scale 100, level reads as a percentage: level 30 is 30 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        // Runs the main looper so every receiver has seen the new level before the caller
        // continues.
        idle(0);
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then, so
        // delays the code posts, such as the lock timeout or gesture callbacks, can be stepped
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private OnLockActivity openLockScreen() {
        // setup() runs create, start, postCreate, resume and visible, so the fragment committed in
        // onCreate is in place; idle(0) then runs whatever the fragment posted.
        ActivityController<OnLockActivity> c = Robolectric.buildActivity(OnLockActivity.class, started).setup();
        opened.add(c);
        idle(0);
        return c.get();
    }

    /** Starts the service twice, as boot and the app both do. */
    private void startOverlay() {
        BlockerPreferences.setOverlayEnabled(true);
        // The first test asserts that one screen-off starts exactly one activity, which shows that
        // the second start does not register a second screen-off receiver.
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1).startCommand(0, 2);
    }

    /** Sends the screen-off broadcast and tells whether the service started the lock screen. */
    private boolean screenOffOpensLockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A full second lets anything the service posts after screen-off run before the started
        // activity is read.
        idle(1000);
        // getNextStartedActivity removes the start it returns from the shadow's queue, so each
        // start is seen once and a later call sees only newer starts.
        started = shadowOf(app).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(OnLockActivity.class.getName());
    }

    @Test
    public void screenOffWithTheOverlayOnOpensTheLockScreenAndSavesTheBrightness() {
        startOverlay();
        assertTrue(screenOffOpensLockScreen());
        // The helper already took the first start off the queue, so null here means there was no
        // second start.
        assertNull("one lock screen", shadowOf(app).getNextStartedActivity());
        assertTrue(BlockerPreferences.isLockScreenShown());
        // The service saved the 200 set in setUp before it opened the lock screen.
        assertEquals(200, BlockerPreferences.getBrightness());
        OnLockActivity lock = openLockScreen();
        assertEquals(lock, OnLockActivity.getInstance());
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // The notification service holds the very fragment the container shows, not a copy.
        assertEquals(GetNotiService.overlayFragment, lock.getFragmentManager().findFragmentById(R.id.lock_container));
    }

    @Test
    public void screenOffRulesDecideTheLockScreen() {
        startOverlay();
        BlockerPreferences.setBatteryMode(true);
        // With battery mode on, 30 % blocks the lock screen and 31 % allows it, so opening needs a
        // level above 30.
        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse("battery mode at 30 %", screenOffOpensLockScreen());
        battery(31, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(screenOffOpensLockScreen());
        BlockerPreferences.setBatteryMode(false);
        battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The 10 % battery stays sticky, but with battery mode off it no longer matters.
        assertTrue("no battery mode: level ignored", screenOffOpensLockScreen());

        // The in-call and sensor-lock flags each block on their own, so each is turned back off
        // before the next case.
        BlockerPreferences.setInCall(true);
        assertFalse("in call", screenOffOpensLockScreen());
        BlockerPreferences.setInCall(false);
        BlockerPreferences.setSensorLocked(true);
        assertFalse("sensor lock", screenOffOpensLockScreen());
        BlockerPreferences.setSensorLocked(false);

        // The charging options behave here the same way the charging receiver test shows: 2 wants
        // power, 3 wants none, and 1 ignores it.
        BlockerPreferences.setChargingOptions(2);
        BlockerPreferences.setChargingStatus(false);
        assertFalse("option 2, not charging", screenOffOpensLockScreen());
        BlockerPreferences.setChargingStatus(true);
        assertTrue("option 2, charging", screenOffOpensLockScreen());
        BlockerPreferences.setChargingOptions(3);
        assertFalse("option 3, charging", screenOffOpensLockScreen());
        BlockerPreferences.setChargingStatus(false);
        assertTrue("option 3, not charging", screenOffOpensLockScreen());
        BlockerPreferences.setChargingOptions(1);
        BlockerPreferences.setChargingStatus(true);
        assertTrue("option 1, charging", screenOffOpensLockScreen());
    }

    @Test
    public void onASecureDeviceTheLockedOptionWaitsForTheSystemLock() {
        startOverlay();
        ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
        keyguard.setIsDeviceSecure(true);
        // Sets a system lock delay of 5000 ms; with the locked option on, a screen-off on a secure
        // device waits for this delay instead of opening at once.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        // Nothing has started within the first second of the 5000 ms wait.
        assertFalse(screenOffOpensLockScreen());
        // Six seconds after screen-off the timeout has passed, so the delayed start has run.
        idle(5000);
        assertNotNull("after the lock timeout", shadowOf(app).getNextStartedActivity());

        // Turning the screen on one second into the wait cancels the pending start, and six more
        // seconds pass with nothing started.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(6000);
        assertNull("screen on before the timeout", shadowOf(app).getNextStartedActivity());

        // With the keyguard already in restricted input mode there is nothing to wait for, so the
        // lock screen opens at once.
        keyguard.setInRestrictedInputMode(true);
        assertTrue("already locked", screenOffOpensLockScreen());
        keyguard.setInRestrictedInputMode(false);
        BlockerPreferences.setIsLocked(false);
        assertTrue("locked option off", screenOffOpensLockScreen());
    }

    /** Opens a lock screen as the service does, plugs in or out, and tells whether it closed. */
    private boolean powerCloses(int option, String action) {
        BlockerPreferences.setChargingOptions(option);
        // Set as the service sets it before opening, so a close shows up as this flag going back
        // to false.
        BlockerPreferences.setLockScreenShown(true);
        OnLockActivity lock = openLockScreen();
        app.sendBroadcast(new Intent(action));
        idle(0);
        // Every plug event stores the new charging status, whatever the charging option.
        assertEquals(action.equals(Intent.ACTION_POWER_CONNECTED), BlockerPreferences.getChargingStatus());
        // A close here means both finish() and the cleared flag, the pair that closeLockScreen
        // produces.
        return lock.isFinishing() && !BlockerPreferences.isLockScreenShown();
    }

    @Test
    public void chargingReceiverClosesTheLockScreenByTheChargingOption() {
        // Option 1 never closes; option 2 closes when unplugged and option 3 when plugged in, the
        // opposite of the state each needs for opening.
        assertFalse(powerCloses(1, Intent.ACTION_POWER_CONNECTED));
        assertFalse(powerCloses(1, Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(powerCloses(2, Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(powerCloses(2, Intent.ACTION_POWER_CONNECTED));
        assertTrue(powerCloses(3, Intent.ACTION_POWER_CONNECTED));
        assertFalse(powerCloses(3, Intent.ACTION_POWER_DISCONNECTED));
    }

    private boolean bootStartsOverlay() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // Takes every service start queued after boot and looks for OverlayService among them;
        // this loop variable shadows the field of the same name.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(OverlayService.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void bootRestartsTheOverlayServiceOnlyWhenTheOverlayIsOn() {
        // A fresh test starts with the overlay off, so boot starts nothing.
        assertFalse(bootStartsOverlay());
        BlockerPreferences.setOverlayEnabled(true);
        assertTrue(bootStartsOverlay());
    }

    private void phone(String state, String number) {
        // The number extra may be null, as it is for most calls in these tests.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle(0);
    }

    @Test
    public void callReceiverKeepsTheInCallFlag() {
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(BlockerPreferences.isInCall());
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertTrue("ringing", BlockerPreferences.isInCall());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue("answered", BlockerPreferences.isInCall());
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse("ended", BlockerPreferences.isInCall());

        // Dialing out reaches OFFHOOK without RINGING, and the flag is set all the same.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5559876"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertTrue("outgoing", BlockerPreferences.isInCall());
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(BlockerPreferences.isInCall());

        // A ring that goes straight to IDLE without OFFHOOK is a missed call, and the flag still
        // clears.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        phone(TelephonyManager.EXTRA_STATE_IDLE, "5551234");
        assertFalse("missed", BlockerPreferences.isInCall());
    }

    @Test
    public void lockScreenShowsTheStoredClockDateBatteryMemoAndTheListenersNotification() {
        // Clock style 2 is expected to show DigitalClock01 in the stored colour and hide the other
        // clock view.
        BlockerPreferences.setClockStyle(2);
        BlockerPreferences.setClockColor(0xFF00FF00);
        BlockerPreferences.setShowMemo(true);
        BlockerPreferences.setMemoText("Buy milk");
        BlockerPreferences.setMemoTextSize(85);
        BlockerPreferences.setShowNotifications(true);
        // 64 % while charging is expected as the text "64%" with the charge indicator visible.
        battery(64, BatteryManager.BATTERY_STATUS_CHARGING);
        GetNotiService listener = Robolectric.buildService(GetNotiService.class).create().get();
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("Ann").setContentText("See you at six").build();
        shadowOf(listener).addActiveNotification(app.getPackageName(), 7, n);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, GetNotiService.class);
        // Makes the activity manager report GetNotiService as running, alongside the one active
        // notification added above.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        OnLockActivity lock = openLockScreen();

        CustomDigitalClock clock = lock.findViewById(R.id.DigitalClock01);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(0xFF00FF00, clock.getCurrentTextColor());
        assertEquals(View.GONE, lock.findViewById(R.id.clock).getVisibility());
        TextView date = lock.findViewById(R.id.tv_date);
        // The date is expected as the EE weekday, a comma with no space, then the dd MMMM day and
        // month, all in the default locale.
        assertEquals(new SimpleDateFormat("EE").format(new Date()) + "," + new SimpleDateFormat("dd MMMM").format(new Date()), date.getText().toString());
        assertEquals("64%", ((TextView) lock.findViewById(R.id.txt_battery)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.chargeStatus).getVisibility());
        TextView memo = lock.findViewById(R.id.txt_memo);
        assertEquals("Buy milk", memo.getText().toString());
        assertEquals(0xFF00FF00, memo.getCurrentTextColor());
        // The stored memo size of 85 is expected to render at 70 sp, converted to pixels through
        // scaledDensity; the 0.01 delta covers float rounding.
        assertEquals(70f * app.getResources().getDisplayMetrics().scaledDensity, memo.getTextSize(), 0.01f);
        ListView icons = lock.findViewById(R.id.grv_noti);
        assertEquals(View.VISIBLE, icons.getVisibility());
        // One active notification gives one icon row, with the notification's text as its
        // description.
        assertEquals(1, icons.getAdapter().getCount());
        NotificationItem item = (NotificationItem) icons.getAdapter().getItem(0);
        assertEquals("See you at six", item.description);
        assertNotNull(item.icon);

        // One posted while the lock screen is up reaches it through the listener's "list" broadcast.
        shadowOf(listener).addActiveNotification(app.getPackageName(), 8, n);
        // Index 1 is the notification just added with id 8, after the one with id 7.
        listener.onNotificationPosted(listener.getActiveNotifications()[1]);
        idle(1000);
        assertEquals(2, icons.getAdapter().getCount());

        assertEquals(View.VISIBLE, lock.findViewById(R.id.rel_batteryo).getVisibility());
        BlockerPreferences.setShowBattery(false);
        // Each lock screen reads the battery flag when it is created, so the check opens a second
        // lock screen rather than looking at the first.
        assertEquals("battery turned off", View.GONE, openLockScreen().findViewById(R.id.rel_batteryo).getVisibility());
    }

    /**
     * Reads the first laid-out row, so the list must have had its layout pass, which is what the
     * idle(100) after each click provides.
     */
    private static String firstRow(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void missedCallAndSmsAreCountedAndListed() {
        OnLockActivity lock = openLockScreen();
        RecyclerView list = lock.findViewById(R.id.rv_msg);
        TextView calls = lock.findViewById(R.id.txt_call_noti);
        // An IDLE with no number and no ring before it adds no missed call.
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        lock.findViewById(R.id.txt_call).performClick();
        assertEquals("no number, no entry", View.GONE, calls.getVisibility());
        // Ringing, then answered, then idle is an answered call and adds nothing.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550000");
        phone(TelephonyManager.EXTRA_STATE_IDLE, "5550000");
        assertEquals("answered, no entry", View.GONE, calls.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        // An IDLE that carries a number right after the line was already idle counts as missed, so
        // the badge shows 1.
        phone(TelephonyManager.EXTRA_STATE_IDLE, "5551234");
        assertEquals(View.VISIBLE, calls.getVisibility());
        assertEquals("1", calls.getText().toString());
        // The call button toggles the list: the first tap shows the calls and the second hides the
        // list again as INVISIBLE, not GONE.
        lock.findViewById(R.id.txt_call).performClick();
        idle(100);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("5551234", firstRow(list, R.id.txt_call_number));
        lock.findViewById(R.id.txt_call).performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());

        // A GSM deliver PDU from +31641600986, as the radio hands it to SMS_RECEIVED.
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        // The pdus array plus the format extra is the shape getMessagesFromIntent reads; a single
        // PDU makes a single-part message.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        idle(0);
        TextView msgs = lock.findViewById(R.id.txt_msg_noti);
        assertEquals(View.VISIBLE, msgs.getVisibility());
        assertEquals("1", msgs.getText().toString());
        lock.findViewById(R.id.txt_msg).performClick();
        idle(100);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("+31641600986", firstRow(list, R.id.txt_msg_sender));
        // Only the HH:mm shape is checked, because the value depends on the clock at the moment of
        // receipt.
        assertTrue(firstRow(list, R.id.txt_msg_time).matches("\\d\\d:\\d\\d"));

        // The next lock screen lists both at a tap.
        OnLockActivity next = openLockScreen();
        // The entries live in OverlayFragment's static lists, not in the activity, so they carry
        // over into a new lock screen; setUp clears them between tests.
        RecyclerView nextList = next.findViewById(R.id.rv_msg);
        next.findViewById(R.id.txt_call).performClick();
        idle(100);
        assertEquals("5551234", firstRow(nextList, R.id.txt_call_number));
        // This tap hides the call list again before the message button is pressed.
        next.findViewById(R.id.txt_call).performClick();
        next.findViewById(R.id.txt_msg).performClick();
        idle(100);
        assertEquals("+31641600986", firstRow(nextList, R.id.txt_msg_sender));
    }

    private static byte[] hex(String s) {
        // Two hex digits make one byte, high digit first, and an odd trailing digit is dropped by
        // the integer division. For example, "0A" gives 10 and "F0" gives 240, stored as the byte
        // -16.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** Opens a lock screen, touches its root view along (t ms, action, y) steps, and tells whether it closed. */
    private boolean gestureCloses(int... steps) {
        OnLockActivity lock = openLockScreen();
        View root = lock.getFragmentManager().findFragmentById(R.id.lock_container).getView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < steps.length; i += 3) {
            // Each DOWN starts a new gesture, so its time becomes the downTime that the later
            // events in that gesture carry.
            if (steps[i + 1] == MotionEvent.ACTION_DOWN) down = SystemClock.uptimeMillis() + steps[i];
            // steps[i] is an offset in milliseconds from now, not a clock time. x is fixed at 10,
            // y comes from the step, and the meta state is 0.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis() + steps[i], steps[i + 1], 10, steps[i + 2], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Half a second lets any delayed gesture callback and the finish it posts run before
        // isFinishing is read.
        idle(500);
        return lock.isFinishing();
    }

    private boolean doubleTapCloses() {
        // Two 50 ms taps at the same point, with the second starting 150 ms after the first.
        return gestureCloses(0, MotionEvent.ACTION_DOWN, 10, 50, MotionEvent.ACTION_UP, 10,
                150, MotionEvent.ACTION_DOWN, 10, 200, MotionEvent.ACTION_UP, 10);
    }

    private boolean flingCloses() {
        // y runs 10, 300, 600, 800 within 50 ms, a fast downward swipe of 790 pixels.
        return gestureCloses(0, MotionEvent.ACTION_DOWN, 10, 20, MotionEvent.ACTION_MOVE, 300,
                40, MotionEvent.ACTION_MOVE, 600, 50, MotionEvent.ACTION_UP, 800);
    }

    private boolean singleTapCloses() {
        // One 50 ms tap with no second touch after it.
        return gestureCloses(0, MotionEvent.ACTION_DOWN, 10, 50, MotionEvent.ACTION_UP, 10);
    }

    @Test
    public void musicButtonsSendMediaKeysOnlyWhileMusicPlays() {
        OnLockActivity lock = openLockScreen();
        // With no music playing, the forward and previous buttons send nothing.
        lock.findViewById(R.id.btn_farward).performClick();
        lock.findViewById(R.id.btn_previous).performClick();
        assertEquals(Collections.emptyList(), mediaKeys());
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        lock.findViewById(R.id.btn_farward).performClick();
        lock.findViewById(R.id.btn_previous).performClick();
        // The expected codes follow the tap order (forward, previous, play), each appearing twice
        // for the down and up events.
        lock.findViewById(R.id.btn_play).performClick();
        // Each key is pressed down and let up.
        assertEquals(Arrays.asList(87, 87, 88, 88, 127, 127), mediaKeys());
    }

    /**
     * Collects the key code of every ACTION_MEDIA_BUTTON broadcast sent so far, in send order,
     * counting down and up events separately.
     */
    private List<Integer> mediaKeys() {
        List<Integer> keys = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                keys.add(((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
            }
        }
        return keys;
    }

    @Test
    public void eachGestureClosesTheLockScreenByItsFlag() {
        // Each helper call opens a fresh lock screen, so one gesture's close does not carry over
        // to the next check.
        assertTrue("double tap, on by default", doubleTapCloses());
        assertFalse("fling, off by default", flingCloses());
        assertFalse("single tap, off by default", singleTapCloses());
        BlockerPreferences.setDoubleTap(false);
        assertFalse("double tap off", doubleTapCloses());
        BlockerPreferences.setFling(true);
        assertTrue("fling on", flingCloses());
        BlockerPreferences.setSingleTap(true);
        assertTrue("single tap on", singleTapCloses());
    }

    @Test
    public void lowBatteryInBatteryModeClosesTheLockScreen() {
        BlockerPreferences.setBatteryMode(true);
        BlockerPreferences.setLockScreenShown(true);
        OnLockActivity lock = openLockScreen();
        // 30 % keeps the lock screen and 29 % closes it, so closing needs a level below 30; at
        // exactly 30 the screen neither opens nor closes.
        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(lock.isFinishing());
        battery(29, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(lock.isFinishing());
        assertFalse(BlockerPreferences.isLockScreenShown());

        BlockerPreferences.setBatteryMode(false);
        // The 29 % battery is still sticky from above, but with battery mode off it does not close
        // a new lock screen.
        assertFalse("not in battery mode", openLockScreen().isFinishing());
    }

    @Test
    public void lockScreenPutsTheSavedBrightnessBackOnClose() {
        BlockerPreferences.setBrightness(200);
        // 40 is applied in onCreate and 200 is put back in onDestroy.
        BlockerPreferences.setBrightnessAmoled(40);
        OnLockActivity lock = openLockScreen();
        assertEquals(40, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        lock.closeLockScreen();
        // closeLockScreen only finishes the activity, so the controller drives destroy to run the
        // brightness restore and clear the instance; index 0 is this test's lock screen.
        opened.get(0).pause().stop().destroy();
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertNull(OnLockActivity.getInstance());
    }

    @Test
    public void notificationListenerKeepsTheLastOneBroadcastsListClearsAndStoresEnableNoti() {
        ServiceController<GetNotiService> bound = Robolectric.buildService(GetNotiService.class).create();
        GetNotiService listener = bound.get();
        // Creating the service stores ENABLE_NOTI as true in the GLANCE_PLUS preferences, and
        // destroying it stores false.
        assertTrue(app.getSharedPreferences("GLANCE_PLUS", 0).getBoolean("ENABLE_NOTI", false));
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.notification_icon).build();
        shadowOf(listener).addActiveNotification("org.chat", 1, n);
        // addActiveNotification returns the notification's key, which the clear command later
        // passes as idNotyRemove.
        String second = shadowOf(listener).addActiveNotification("org.mail", 2, n);
        StatusBarNotification posted = listener.getActiveNotifications()[1];
        listener.onNotificationPosted(posted);
        assertEquals(posted, GetNotiService.lastNotification);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // After a post, the last broadcast sent carries the command "list", the one the lock
        // screen listens for.
        assertEquals("list", sent.get(sent.size() - 1).getStringExtra("command"));

        // Commands reach the listener as broadcasts on this action; clearnoti removes the one
        // notification matching this package and key.
        app.sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearnoti")
                .putExtra("packagerNoti", "org.mail").putExtra("idNotyRemove", second));
        idle(0);
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals("org.chat", listener.getActiveNotifications()[0].getPackageName());
        // clearallnoti removes whatever notifications remain.
        app.sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearallnoti"));
        idle(0);
        assertEquals(0, listener.getActiveNotifications().length);

        bound.destroy();
        assertFalse(app.getSharedPreferences("GLANCE_PLUS", 0).getBoolean("ENABLE_NOTI", true));
    }
}
