/*
 * Shows the device's launcher apps in a list where the user toggles which are selected, keeps a
 * running selected count in the toolbar title and returns that count to the caller. onCreate reads
 * the count from PackageDatabase, then LoadAppsTask builds the app list off the main thread and
 * binds a PackageListAdapter whose toggle callbacks adjust appCount. Leaving the screen may first
 * show the shared interstitial ad from MyApplication; the result intent with the count is set and
 * the activity finished either at once or when the ad is dismissed or fails. The refresh menu item
 * opens a confirmation dialog whose listeners can reset the stored list.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.EDGE_Display.adapter.PackageListAdapter;
import com.pelronex.always.display.amoled.free.EDGE_Display.database.PackageDatabase;
import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;
import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.MyApplication;
import com.pelronex.always.display.amoled.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ApplistActivity extends AppCompatActivity {
    Context context;
    PackageListAdapter adapter;
    RecyclerView recyclerView;
    PackageManager packageManager;
    ArrayList<AppInfo> appList = new ArrayList<>();
    PackageDatabase dbHelper;
    EdgePreferences prefs;
    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * Static, so the dialog listeners can reset it without going through the instance; it starts
     * from the database's selected count in onCreate and changes by one for each toggle callback.
     */
    public static int appCount;

    /**
     * Example: with 3 selected apps the title reads "Apps List (3)"; it is called after each
     * change of appCount in the shown code.
     */
    final void updateTitle() {
        toolbar.setTitle("Apps List (" + appCount + ")");
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same ad-and-result path as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onResume() {
        super.onResume();

        // A load starts only when no ad is ready, so coming back to the screen keeps an ad that is
        // already waiting.
        if(!MyApplication.getInstance().isInterstitialReady())
            MyApplication.getInstance().loadInterstitialAd();
    }
    @Override
    public void onBackPressed() {

        // When showInterstitialAd reports true, finishing is left to the ad callbacks below;
        // otherwise the else branch returns the result at once.
        if(MyApplication.getInstance().showInterstitialAd()){
            // This listener replaces whatever listener the shared ad had, and as an anonymous
            // inner class it holds this activity until it is replaced.
            MyApplication.getInstance().interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Before finishing, a used-up ad is replaced and given an AdReloadListener, so
                    // a later screen can find a fresh ad.
                    if (!MyApplication.getInstance().interstitialAd.isAdLoaded()) {
                        MyApplication.getInstance().interstitialAd.setAdListener(null);
                        MyApplication.getInstance().loadInterstitialAd();
                        MyApplication.getInstance().interstitialAd.setAdListener(new AdReloadListener(ApplistActivity.this));
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Count", appCount);
                    // The extra carries the current count.
                    ApplistActivity.this.setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed ad still returns the count and finishes, so leaving the screen is
                    // not blocked by the ad.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Count", appCount);
                    ApplistActivity.this.setResult(RESULT_OK, resultIntent);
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
        }else {
            // No ad was shown, so the count is returned and the screen closed right away.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Count", appCount);
            ApplistActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        context = this;
        prefs = new EdgePreferences(context);
        dbHelper = new PackageDatabase(this);
        packageManager = context.getPackageManager();

        // Read before the list loads, so the title is correct while the progress bar is showing.
        appCount = dbHelper.getSelectedCount();

        toolbar = findViewById(R.id.toolbar);
        updateTitle();

        setSupportActionBar(toolbar);
        // The action bar is present here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.notificationList);
        progressBar = findViewById(R.id.progressbar);

        // Set list layout properties
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        (new LoadAppsTask()).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.refresh) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(getResources().getString(R.string.hint_for_refresh));
            alert.setMessage(getResources().getString(R.string.hint_content_refresh));
            // The dialog closes only through its buttons: OK resets the stored list through
            // ConfirmRefreshListener and Cancel just dismisses it.
            alert.setCancelable(false);
            alert.setPositiveButton(getResources().getString(R.string.ok), new ConfirmRefreshListener(this));
            alert.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener(this));

            alert.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Raw AsyncTask: doInBackground fills appList off the main thread, while the view changes stay
     * in onPreExecute and onPostExecute, which run on the main thread.
     */
    public final class LoadAppsTask extends AsyncTask {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(final Object[] params) {
            final Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Lists every activity shown in the launcher; an app with several launcher entries
            // yields several entries here.
            final List resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            // Sorting by launcher label means that on the first run the rows are inserted in
            // alphabetical order.
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
            // On the first run the launcher apps are stored in the database, later they are read from it
            if (prefs.prefs.getBoolean(prefs.firstLaunchKey, true)) {
                for (final Iterator iterator = resolveInfoList.iterator(); iterator.hasNext(); ) {
                    final ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                    // Skips this app's own package, so it never appears in its own list.
                    if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(context.getPackageName())) {
                        // A new entry starts with id -1, which insertApp's row id then overwrites.
                        AppInfo appInfo = new AppInfo(-1, resolveInfo.loadLabel(packageManager).toString(),
                                resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.loadIcon(packageManager), 1);
                        // The row id comes back as a long and is narrowed to int for id.
                        appInfo.id = (int) dbHelper.insertApp(appInfo);
                        appList.add(appInfo);
                    }
                }

                // The flag is cleared only after all apps are stored, so the next load reads the
                // database instead of the package manager.
                prefs.setFirstLaunch(false);
            } else {
                // This replaces the list object rather than filling the existing one.
                appList = dbHelper.getAllApps();
            }

            return null;
        }

        @Override
        public final void onPostExecute(final Object result) {
            progressBar.setVisibility(View.GONE);

            // The adapter gets the appList built above; its two callbacks move appCount up or down
            // by one and refresh the title.
            adapter = new PackageListAdapter(context, appList, new PackageListAdapter.ToggleListener() {
                @Override
                public final void onSelectionAdded() {
                    ++appCount;
                    updateTitle();
                }

                @Override
                public final void onSelectionRemoved() {
                    --appCount;
                    updateTitle();
                }
            });

            recyclerView.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }
}
