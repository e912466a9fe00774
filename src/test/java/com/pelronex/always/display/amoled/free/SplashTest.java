package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.GuideActivity;
import com.pelronex.always.display.amoled.free.startapp.ExitActivity;
import com.pelronex.always.display.amoled.free.startapp.PolicyActivity;
import com.pelronex.always.display.amoled.free.startapp.SplashHomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The launcher as the app starts it, reading node data_mbcp from the database the
 * firebase_database_url setting names (http://127.0.0.1:8765), served here by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The app's own store page; the grid test expects the entry carrying this playurl to be left
     * out of what is shown.
     */
    private static final String OWN = "https://play.google.com/store/apps/details?id=com.pelronex.always.display.amoled.free";
    /**
     * Three entries as a JSON array, so the node's children come back in array order; the middle
     * one points at this app, leaving Ad One and Ad Two after filtering, and the image URLs reach
     * the test server, which answers them 404.
     */
    private static final String NODE = "["
            + "{\"name\":\"Ad One\",\"imgurl\":\"http://127.0.0.1:8765/one.png\",\"playurl\":\"https://play.google.com/store/apps/details?id=ad.one\"},"
            + "{\"name\":\"This App\",\"imgurl\":\"http://127.0.0.1:8765/own.png\",\"playurl\":\"" + OWN + "\"},"
            + "{\"name\":\"Ad Two\",\"imgurl\":\"http://127.0.0.1:8765/two.png\",\"playurl\":\"https://play.google.com/store/apps/details?id=ad.two\"}]";
    /**
     * Expected names in order: index i here is grid position i and filteredAds index i.
     */
    private static final List<String> OTHERS = Arrays.asList("Ad One", "Ad Two");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by serve; stopServer skips it while still null.
     */
    private HttpServer server;

    @Before
    public void clearSharedLists() {
        // The lists are static: a node read by an earlier test stays in them.
        SplashHomeActivity.allAds.clear();
        SplashHomeActivity.filteredAds.clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Answers GET /data_mbcp.json with status and body; everything else (the images) is 404. */
    private void serve(final int status, String body) throws Exception {
        // Encoded once so the length given to sendResponseHeaders matches the bytes written.
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The port is fixed because the app takes its URL from the firebase_database_url setting;
        // a bind while an earlier server still holds it would throw BindException.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/data_mbcp.json")) {
                // A positive length sends a fixed Content-Length, so on a 500 the same body goes
                // out with the error status.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                // A length of -1 sends no body at all.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        // Requests are handled on the server's own thread, so the app's read completes while the
        // test sleeps in waitFor.
        server.start();
    }

    /**
     * Polls at most 50 times, idling the main looper then sleeping 100 ms, about 5 s in all; the
     * looper is idled once more after the loop so work posted during the last sleep runs before
     * the final check, which fails the test if done is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("no answer from the database in 5 s", done.getAsBoolean());
    }

    private SplashHomeActivity startSplashWithAds() throws Exception {
        serve(200, NODE);
        // The answer comes back from another thread, so the activity only counts as ready once
        // loutad turns visible.
        final SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.loutad).getVisibility() == View.VISIBLE);
        // The house ad pulses without end; frames wait for the clock instead of advancing it, so
        // idling the main looper ends.
        ShadowChoreographer.setPaused(true);
        return splash;
    }

    private Intent nextStarted() {
        // Pops the oldest started intent not yet taken, or gives null when none is queued, so each
        // click's intent must be read before the next click's.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** An app that answers intent, as a browser or a store would. */
    private void answer(Intent intent, String packageName) {
        // Registers a made-up app for this exact intent so the shadow package manager resolves it;
        // with checkActivities on, an intent nothing resolves throws instead of being recorded.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void gridShowsTheServedAdsButTheAppsOwn() throws Exception {
        SplashHomeActivity splash = startSplashWithAds();

        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        RecyclerView grid = splash.findViewById(R.id.list_ads_app);
        // allAds keeps all three served entries while the adapter shows only the two that do not
        // point at OWN.
        assertEquals(3, SplashHomeActivity.allAds.size());
        assertEquals(2, grid.getAdapter().getItemCount());
        // A RecyclerView only creates its cells when laid out, so without this
        // findViewHolderForAdapterPosition would give null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1500);
        for (int i = 0; i < 2; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(OTHERS.get(i), ((TextView) cell.findViewById(R.id.tv_ads_app)).getText().toString());
            cell.performClick();
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Comparing with filteredAds at the same index ties grid position to the filtered
            // list's order.
            assertEquals(SplashHomeActivity.filteredAds.get(i).playurl, store.getDataString());
            assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void startShowsAHouseAdWhoseCancelOpensPolicyThenOnboarding() throws Exception {
        SplashHomeActivity splash = startSplashWithAds();

        splash.findViewById(R.id.start).performClick();
        // The latest dialog is the house ad that the start click just opened.
        Dialog houseAd = ShadowDialog.getLatestDialog();
        assertTrue(houseAd.isShowing());
        String name = text(houseAd, R.id.tv_app_name);
        // Which ad the dialog picks is not fixed, so its name is looked up in OTHERS; -1 would
        // mean the own app or an unknown entry was shown.
        int shown = OTHERS.indexOf(name);
        assertTrue(name, shown >= 0);
        // The download button and the image open the same store page; each intent is popped before
        // the next click.
        houseAd.findViewById(R.id.btn_download).performClick();
        assertEquals(SplashHomeActivity.filteredAds.get(shown).playurl, nextStarted().getDataString());
        houseAd.findViewById(R.id.iv_ad_image).performClick();
        assertEquals(SplashHomeActivity.filteredAds.get(shown).playurl, nextStarted().getDataString());

        houseAd.findViewById(R.id.btn_cancel).performClick();
        assertFalse(houseAd.isShowing());
        Intent policy = nextStarted();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());

        // Building PolicyActivity from the captured intent runs it as the app itself would have
        // started it.
        PolicyActivity policyActivity = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        policyActivity.findViewById(R.id.btn_policy_continue).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(policyActivity.isFinishing());
    }

    @Test
    public void exitDialogRatesGoesOnThroughTheHouseAdToExitOrCloses() throws Exception {
        SplashHomeActivity splash = startSplashWithAds();
        // From here an intent that no registered app answers throws when started instead of being
        // recorded, which is how the missing store app shows up to the rate button.
        shadowOf(app).checkActivities(true);
        // Registered for this exact string, so the rate button's web intent must produce the same
        // URL to resolve.
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        String market = "market://details?id=" + app.getPackageName();
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "browser");

        splash.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.native_ad_container));
        // No store app: the web store page.
        exit.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(web, nextStarted().getDataString());
        // Once a store app answers market links, the same button opens the market URL instead.
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), "store");
        exit.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(market, nextStarted().getDataString());

        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        // Null here also proves the two rate clicks left no extra intents queued.
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        // A second back press opens a fresh exit dialog, so the latest dialog is read again.
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_yes).performClick();
        assertFalse(exit.isShowing());
        Dialog houseAd = ShadowDialog.getLatestDialog();
        // Yes leads on to a new house-ad dialog rather than leaving at once.
        assertNotSame(exit, houseAd);
        assertTrue(OTHERS.contains(text(houseAd, R.id.tv_app_name)));
        houseAd.findViewById(R.id.btn_cancel).performClick();
        Intent exitIntent = nextStarted();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        // ExitActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get().isFinishing());
    }

    @Test
    public void failedReadOnlyLogsAndStartGoesStraightToPolicy() throws Exception {
        // A 500 status makes the read fail, which the app reports by logging under tag MMM.
        serve(500, "{\"error\":\"down\"}");
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // Nothing on screen changes on failure, so the wait ends on the first log under MMM.
        waitFor(() -> !ShadowLog.getLogsForTag("MMM").isEmpty());

        assertEquals("Failed to read value.", ShadowLog.getLogsForTag("MMM").get(0).msg);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loutad).getVisibility());
        assertFalse(splash.isFinishing());

        // No ads: no house-ad dialog, PolicyActivity at once.
        splash.findViewById(R.id.start).performClick();
        // Robolectric resets the latest dialog between tests, so null means no dialog was shown in
        // this one.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
