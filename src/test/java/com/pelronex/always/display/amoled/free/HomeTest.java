/*
 * Robolectric tests that drive the app's onboarding guide, notification-permission screen, home
 * screen, memo screen and settings screen, each started on its own rather than reached through the
 * whole app. Every test builds real activities, performs clicks and touches, and then checks what
 * was opened, started or stopped, and what BlockerPreferences now holds. The helpers share the
 * application and its shadow, whose queues of started activities and services are consumed one
 * intent per read, so the order of assertions must follow the order of launches. Pages, ripples
 * and drawer animations only advance when a helper idles the main looper or draws frames.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.CustomizeClocks;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.FirstActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.GuideActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.Luko_PermissionActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.MemoActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.OnLockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.TextFontsActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.AnalogClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.SidebarClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.GetNotiService;
import com.pelronex.always.display.amoled.free.Display_Amoled.Services.OverlayService;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationPermissionFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.PhonePermissionFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepFourFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepOneFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepSixFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepThreeFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.StepTwoFragment;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.EDGE_Display.Activity.SettingsActivity;
import com.pelronex.always.display.amoled.free.startapp.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Onboarding, the home screen, the memo screen and the settings screen, from their own starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application for the current test; JUnit makes a new instance of this class
     * for every test method, so the field is never carried between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every activity and service started or stopped through the application; the helpers
     * below read from its queues.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Runs every task already posted to the main looper, such as fragment transactions queued by a
     * page change, which otherwise would not run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the oldest intent started as an activity, or null when none is queued;
     * each call consumes one entry, so tests use a null result to prove that nothing else was
     * opened.
     */
    private Intent nextStarted() {
        return shadowApp.getNextStartedActivity();
    }

    /**
     * Consumes one started intent and fails with the expected screen's simple name when none was
     * queued; the match is on the component's full class name.
     */
    private void assertOpened(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Jumps to a guide page without scrolling, idles so the adapter creates and resumes it, then
     * finds it by the tag that FragmentPagerAdapter gives each page, "android:switcher:" plus the
     * pager id and the position; it returns null if no page holds that tag.
     */
    private Fragment guidePage(GuideActivity guide, int position) {
        ViewPager pager = guide.findViewById(R.id.container);
        // Passing false skips the smooth scroll, so the page becomes current without any animation
        // frames having to run.
        pager.setCurrentItem(position, false);
        idle();
        return guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /** Taps a tile as a finger does and lets its ripple run frame by frame until it completes. */
    private static void tapTile(RippleView tile) {
        // Both events share t as their down time; the up event is stamped 50 ms later, so the
        // touch reads as a short tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        // The point (10, 10) lies inside the tile's bounds, so the view accepts the touch; the
        // last argument is a meta state of 0, meaning no modifier keys.
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Sixty frames of 16 ms give close to a second of clock time, which is long enough for the
        // ripple to finish and run the tile's click action before the caller checks what opened.
        drawFrames(tile, 60);
    }

    /** Robolectric draws no frames by itself: draw the view and let the clock run, frame by frame. */
    private static void drawFrames(View view, int frames) {
        // An off-screen 400 by 800 bitmap gives draw() a target; its contents are never read,
        // since only the side effects of drawing matter here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < frames; frame++) {
            view.draw(canvas);
            // Advances the main looper's clock by about one 60 fps frame and runs whatever falls
            // due, so animations timed on that clock move forward between draws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Makes the ActivityManager report GetNotiService as a running service; the tests below use
     * this to stand for notification access already being granted.
     */
    private void listenerRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, GetNotiService.class);
        // setServices replaces the whole list, so GetNotiService becomes the only running service
        // that is reported.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    // Job 4: on the onward path from the policy screen the first run shows the seven guide pages;
    // Back goes home; a second run forwards home at once.
    @Test
    public void firstRunShowsTheSevenGuidePagesThenTheGuideForwardsHome() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.btn_policy_continue).performClick();
        // The same intent is used to build the guide below, so the guide starts just as it would
        // after the policy screen.
        Intent toGuide = nextStarted();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        idle();
        // On a first run the guide stays open instead of forwarding at once.
        assertFalse(guide.isFinishing());
        ViewPager pager = guide.findViewById(R.id.container);
        // The pager adapter and the indicator must both count seven, one dot for each page.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, ((me.relex.circleindicator.CircleIndicator) guide.findViewById(R.id.indicator)).getChildCount());
        Class<?>[] pages = {NotificationPermissionFragment.class, StepOneFragment.class, StepTwoFragment.class,
                StepThreeFragment.class, StepFourFragment.class, StepSixFragment.class, PhonePermissionFragment.class};
        // Pages are visited in index order from 0 to 6; each must be the expected class and the
        // resumed, current page with a view in place.
        for (int i = 0; i < pages.length; i++) {
            Fragment page = guidePage(guide, i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isResumed() && page.getView() != null);
        }
        // Moving through the pages must not launch anything on its own.
        assertNull(nextStarted());

        guide.onBackPressed();
        assertOpened(FirstActivity.class);
        assertTrue(guide.isFinishing());

        // Built again without the policy intent and inside the same test; the guide must now
        // forward home and finish at once.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertOpened(FirstActivity.class);
        assertTrue(again.isFinishing());
    }

    // Job 4: the phone page asks for READ_PHONE_STATE and goes home once it is granted.
    @Test
    public void phonePageAsksForPhoneStateAndGoesHomeOnceGranted() {
        // The controller is kept so the test can later pause and resume the activity, just as
        // returning from the system permission dialog would.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        // Position 6 is PhonePermissionFragment, the last entry in the page order checked by the
        // first test.
        guidePage(guide, 6);
        guide.findViewById(R.id.btn_allow).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(guide).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric turns a permission request into an activity start with the system's request
        // action; the null that follows shows no other screen was opened with it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());

        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting alone changes nothing on screen; the pause and resume replay the return to the
        // guide, and only then is FirstActivity expected to open.
        controller.pause().resume();
        assertOpened(FirstActivity.class);
        assertTrue(guide.isFinishing());
    }

    // Job 4: the notification-access page and Luko open the listener settings; once GetNotiService
    // runs they show it granted and Luko goes home.
    @Test
    public void notificationPagesOpenListenerSettingsAndLukoGoesHomeOnceGranted() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Position 0 is NotificationPermissionFragment, whose button shares the id btn_Notifi with
        // the button on Luko.
        guidePage(guide, 0);
        guide.findViewById(R.id.btn_Notifi).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());

        ActivityController<Luko_PermissionActivity> luko = Robolectric.buildActivity(Luko_PermissionActivity.class).setup();
        luko.get().findViewById(R.id.btn_Notifi).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
        // While the listener is not running, Luko stays open after sending the user to the
        // settings.
        assertFalse(luko.get().isFinishing());

        listenerRunning();
        // The fake listener is set up before the pause and resume, so the resume sees access as
        // granted.
        luko.pause().resume();
        assertEquals("Noti Permission Granted", ((Button) luko.get().findViewById(R.id.btn_Notifi)).getText().toString());
        assertOpened(FirstActivity.class);
        assertTrue(luko.get().isFinishing());
    }

    // Job 5: each of the six tiles opens its screen once its ripple completes.
    @Test
    public void eachHomeTileOpensItsScreen() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Tiles and screens are paired by index, six of each.
        int[] tiles = {R.id.rv_Digital, R.id.rv_Analog, R.id.rv_Edge, R.id.rv_TextAndFont, R.id.rv_Setting, R.id.rv_Memoss};
        Class<?>[] screens = {DigitalClocksActivity.class, AnalogClockActivity.class, SidebarClockActivity.class,
                TextFontsActivity.class, CustomizeClocks.class, MemoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile is tapped and its ripple run to completion before its intent is read, so
            // the intent from one tile can never be checked against the screen of the next.
            tapTile(home.findViewById(tiles[i]));
            assertOpened(screens[i]);
        }
    }

    // Job 5: each start of the home screen turns the overlay back on whatever was stored; the switch
    // and the image toggle stop and start OverlayService and store the flag.
    @Test
    public void switchAndImageToggleStopAndStartTheOverlayServiceAndStoreTheFlag() {
        // The preferences are built with the application before any static setter or getter below
        // is called.
        new BlockerPreferences(app);
        // The stored flag is set to off on purpose, to show that starting the home screen turns
        // the overlay back on regardless.
        BlockerPreferences.setOverlayEnabled(false);
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Switch serviceSwitch = home.findViewById(R.id.swh_service);
        View toggle = home.findViewById(R.id.btn_Firstservice);
        // Stopped and started services sit in separate queues, so these two checks prove one stop
        // and one start happened, not the order between them.
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertTrue(BlockerPreferences.isOverlayEnabled());
        assertTrue(serviceSwitch.isChecked());

        // Each step below flips the flag and consumes the service intent it causes: the switch
        // turns it off, the image toggle turns it on and checks the switch, the toggle turns it
        // off again, and the switch turns it back on.
        serviceSwitch.performClick();
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertFalse(BlockerPreferences.isOverlayEnabled());
        assertFalse(serviceSwitch.isChecked());

        toggle.performClick();
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertTrue(BlockerPreferences.isOverlayEnabled());
        assertTrue(serviceSwitch.isChecked());

        toggle.performClick();
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertFalse(BlockerPreferences.isOverlayEnabled());

        serviceSwitch.performClick();
        assertEquals(OverlayService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertTrue(BlockerPreferences.isOverlayEnabled());
    }

    // Job 5: the drawer icon opens the drawer; the preview stores the system brightness (0 when it
    // can't be read) and opens the lock screen; Back closes the home screen.
    @Test
    public void drawerOpensPreviewOpensLockScreenAndBackCloses() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_drawer).performClick();
        // Opening the drawer is animated, so the whole decor view is drawn for about a second
        // before the open state is checked.
        drawFrames(home.getWindow().getDecorView(), 60);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With no system brightness stored yet, the preview is expected to store 0; after 77 is
        // written to the system setting, a second preview stores 77.
        home.findViewById(R.id.iv_preview).performClick();
        assertOpened(OnLockActivity.class);
        assertEquals(0, BlockerPreferences.getBrightness());
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
        home.findViewById(R.id.iv_preview).performClick();
        assertOpened(OnLockActivity.class);
        assertEquals(77, BlockerPreferences.getBrightness());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // Job 8: the memo text (empty allowed) and size are stored and shown, again on a new start.
    @Test
    public void memoTextAndSizeAreStoredAndShown() {
        MemoActivity memo = Robolectric.buildActivity(MemoActivity.class).setup().get();
        TextView shown = memo.findViewById(R.id.txt_memos);
        // Apply stores the typed text, shows it in txt_memos and hides the text panel
        // rel_charg_opt.
        memo.findViewById(R.id.rel_Text).performClick();
        ((EditText) memo.findViewById(R.id.edt_memo)).setText("Buy milk");
        memo.findViewById(R.id.btn_memo_apply).performClick();
        assertEquals("Buy milk", BlockerPreferences.getMemoText());
        assertEquals("Buy milk", shown.getText().toString());
        assertEquals(View.GONE, memo.findViewById(R.id.rel_charg_opt).getVisibility());

        memo.findViewById(R.id.btn_charg_opt).performClick();
        ((EditText) memo.findViewById(R.id.edt_memo)).setText("");
        memo.findViewById(R.id.btn_memo_apply).performClick();
        assertEquals("", BlockerPreferences.getMemoText());
        assertEquals("", shown.getText().toString());

        memo.findViewById(R.id.rel_size).performClick();
        SeekBar size = memo.findViewById(R.id.seekBar);
        // The size starts at 30; moving the bar updates the percentage label at once, but the
        // value is stored only when btn_upd_dok is pressed, which also hides the size panel.
        assertEquals(30, size.getProgress());
        size.setProgress(55);
        assertEquals("55 %", ((TextView) memo.findViewById(R.id.txtPercentage)).getText().toString());
        memo.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(55, BlockerPreferences.getMemoTextSize());
        assertEquals(View.GONE, memo.findViewById(R.id.rel_brightness).getVisibility());

        // A fresh start must read back the stored empty text and show the stored size of 55 once
        // the size panel is opened.
        MemoActivity reopened = Robolectric.buildActivity(MemoActivity.class).setup().get();
        assertEquals("", ((TextView) reopened.findViewById(R.id.txt_memos)).getText().toString());
        reopened.findViewById(R.id.btn_brightness).performClick();
        assertEquals("55 %", ((TextView) reopened.findViewById(R.id.txtPercentage)).getText().toString());
    }

    // Job 14: the settings screen lists its three headers and shows a bound summary.
    @Test
    public void settingsListsThreeHeadersAndShowsBoundSummary() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < settings.getListView().getCount(); i++) {
            // Each row of the list is a PreferenceActivity.Header; String.valueOf turns its
            // CharSequence title into a String so the list can be compared.
            titles.add(String.valueOf(((PreferenceActivity.Header) settings.getListView().getItemAtPosition(i)).title));
        }
        assertEquals(java.util.Arrays.asList("General", "Notifications", "Data & sync"), titles);

        // commit() writes at once, so both values are already in place when the pane below binds
        // its summaries; the stored value "1" is expected to show as "Always".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("example_list", "1").putString("example_text", "Ann").commit();
        PreferenceFragment general = showPane(SettingsActivity.GeneralPreferenceFragment.class);
        assertEquals("Always", general.findPreference("example_list").getSummary().toString());
        assertEquals("Ann", general.findPreference("example_text").getSummary().toString());
    }

    /**
     * Opens SettingsActivity straight on one preference pane, with the header list hidden, and
     * returns the framework fragment of that class, or throws an AssertionError if it is not among
     * the shown fragments.
     */
    private PreferenceFragment showPane(Class<? extends PreferenceFragment> pane) {
        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, pane.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // PreferenceActivity uses the framework's android.app fragment manager, not the androidx
        // one, so the pane is looked up there.
        for (android.app.Fragment fragment : settings.getFragmentManager().getFragments()) {
            if (pane.isInstance(fragment)) return (PreferenceFragment) fragment;
        }
        throw new AssertionError(pane.getSimpleName() + " not shown");
    }

    // Rules of the permission pages: with the listener already running the guide's page shows it
    // granted and its button opens nothing, and Luko goes home at once.
    @Test
    public void runningListenerShowsGrantedAndLukoForwardsAtOnce() {
        listenerRunning();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With the listener faked as running before the guide starts, page 0 shows access as
        // granted and its button starts nothing.
        guidePage(guide, 0);
        Button grant = guide.findViewById(R.id.btn_Notifi);
        assertEquals("Noti Permission Granted", grant.getText().toString());
        grant.performClick();
        assertNull(nextStarted());

        // Luko started while the listener already runs goes home at once, with no click needed.
        Luko_PermissionActivity luko = Robolectric.buildActivity(Luko_PermissionActivity.class).setup().get();
        assertOpened(FirstActivity.class);
        assertTrue(luko.isFinishing());
    }

    // Rules of the memo screen: cancel closes either panel and stores nothing; the on/off button
    // and the switch flip the memo flag and keep each other in step.
    @Test
    public void memoCancelStoresNothingAndOnOffControlsKeepInStep() {
        MemoActivity memo = Robolectric.buildActivity(MemoActivity.class).setup().get();
        memo.findViewById(R.id.rel_Text).performClick();
        assertEquals(View.VISIBLE, memo.findViewById(R.id.rel_charg_opt).getVisibility());
        ((EditText) memo.findViewById(R.id.edt_memo)).setText("never");
        // Cancel hides the text panel and leaves the stored memo text at " ", untouched by the
        // text that was typed.
        memo.findViewById(R.id.btn_memo_cancel).performClick();
        assertEquals(View.GONE, memo.findViewById(R.id.rel_charg_opt).getVisibility());
        assertEquals(" ", BlockerPreferences.getMemoText());

        memo.findViewById(R.id.rel_size).performClick();
        ((SeekBar) memo.findViewById(R.id.seekBar)).setProgress(80);
        // Cancel on the size panel hides it and keeps the stored size at 30, even though the bar
        // was moved to 80.
        memo.findViewById(R.id.btn_upd_dcancel).performClick();
        assertEquals(View.GONE, memo.findViewById(R.id.rel_brightness).getVisibility());
        assertEquals(30, BlockerPreferences.getMemoTextSize());

        Switch memoSwitch = memo.findViewById(R.id.swh_memo);
        // The memo switch starts checked; the on/off button turns the flag off and unchecks the
        // switch, and the switch turns the flag back on.
        assertTrue(memoSwitch.isChecked());
        memo.findViewById(R.id.btn_memo).performClick();
        assertFalse(BlockerPreferences.getShowMemo());
        assertFalse(memoSwitch.isChecked());
        memoSwitch.performClick();
        assertTrue(BlockerPreferences.getShowMemo());
        assertTrue(memoSwitch.isChecked());
    }

    // Rules of the settings summaries: a stored default is bound, a changed value updates the
    // summary, a value outside the list clears it, an empty ringtone reads as silent; a fragment
    // the activity does not list is refused.
    @Test
    public void settingsSummariesFollowValuesAndForeignFragmentsAreRefused() {
        PreferenceFragment sync = showPane(SettingsActivity.DataSyncPreferenceFragment.class);
        ListPreference frequency = (ListPreference) sync.findPreference("sync_frequency");
        // The unchanged stored value shows as "3 hours"; the listener returns true, and the value
        // "60" changes the summary to "1 hour".
        assertEquals("3 hours", frequency.getSummary().toString());
        assertTrue(frequency.getOnPreferenceChangeListener().onPreferenceChange(frequency, "60"));
        assertEquals("1 hour", frequency.getSummary().toString());
        // "7" is not among the list's values, so the summary is cleared to null.
        frequency.getOnPreferenceChangeListener().onPreferenceChange(frequency, "7");
        assertNull(frequency.getSummary());

        RingtonePreference ringtone = (RingtonePreference) showPane(SettingsActivity.NotificationPreferenceFragment.class)
                .findPreference("notifications_new_message_ringtone");
        // An empty ringtone value is expected to read as "Silent".
        ringtone.getOnPreferenceChangeListener().onPreferenceChange(ringtone, "");
        assertEquals("Silent", ringtone.getSummary().toString());

        // The AssertionError is not an IllegalArgumentException, so if the pane were shown it
        // would get past the catch and fail the test.
        try {
            showPane(ForeignPane.class);
            throw new AssertionError("a foreign fragment was shown");
        } catch (IllegalArgumentException refused) {
            // PreferenceActivity refuses what isValidFragment does not list
        }
    }

    /**
     * A pane that SettingsActivity does not list; it is public and static so PreferenceActivity
     * can create it by class name, and only that name matters.
     */
    public static class ForeignPane extends PreferenceFragment {
    }
}
