/*
 * Shows the settings screens as a list of preference headers, with an AppCompat action bar
 * supplied by the base activity. Each header opens one of three nested fragments, and
 * isValidFragment admits only those three plus PreferenceFragment. Each fragment loads its own
 * preference XML and attaches chosen preferences to the shared summaryUpdater. That listener
 * rewrites a preference's summary from its value once when it is bound and again on every later
 * change. On xlarge screens the headers and the selected fragment appear side by side.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.pelronex.always.display.amoled.free.R;

import java.util.List;

        public class SettingsActivity extends AppCompatPreferenceActivity {

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Every branch returns true, so each change is accepted and saved. The listener only
            // changes how the summary looks.
            String stringValue = newValue.toString();
            CharSequence summary = null;
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // A value that is not one of the list's entry values gives -1, and the summary is
                // then set to null.
                int index = listPreference.findIndexOfValue(stringValue);
                if (index >= 0) {
                    summary = listPreference.getEntries()[index];
                }
            } else if (!(preference instanceof RingtonePreference)) {
                preference.setSummary(stringValue);
                return true;
            } else if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.pref_ringtone_silent);
                return true;
            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                // If the URI does not resolve to a ringtone, the summary is cleared.
                if (ringtone != null) {
                    summary = ringtone.getTitle(preference.getContext());
                }
            }
            preference.setSummary(summary);
            return true;
        }
    };

    /**
     * Calls the listener once with the stored value so the summary is correct before anything
     * changes. The value is read as a String with an empty default, so an unset key is treated as
     * empty. The preference passed in must exist in the XML that was loaded.
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryUpdater);
        summaryUpdater.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        if ("example_list".equals(preference.getKey())) {
            Log.e("---vvh---", "bindPreferenceSummaryToValue example_list: ");
        } else if ("example_text".equals(preference.getKey())) {
            Log.e("---vvh---", "bindPreferenceSummaryToValue example_text: ");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The up arrow is enabled on the delegate's AppCompat action bar, which can be absent, for
        // example under a theme without one.
        androidx.appcompat.app.ActionBar supportActionBar = super.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Keeps only the screen-size bits of screenLayout. Only SCREENLAYOUT_SIZE_XLARGE passes,
        // so normal and large screens show one pane at a time.
        return (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity calls this before it creates any fragment named by a header or a
        // launch intent. A new settings fragment has to be added here, or it is refused.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName)
                || DataSyncPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * This fragment shows general preferences only.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            // Without this the fragment's onOptionsItemSelected never receives the home item.
            setHasOptionsMenu(true);

            // Bind the summaries of the preferences to their values, so the
            // summaries are updated when the values change.
            bindPreferenceSummaryToValue(findPreference("example_text"));
            bindPreferenceSummaryToValue(findPreference("example_list"));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Up starts a new SettingsActivity instead of finishing, so the user lands on the
                // header list.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This fragment shows notification preferences only.
     */
    public static class NotificationPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_notification);
            setHasOptionsMenu(true);

            // Bind the summaries of the preferences to their values, so the
            // summaries are updated when the values change.
            bindPreferenceSummaryToValue(findPreference("notifications_new_message_ringtone"));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This fragment shows data and sync preferences only.
     */
    public static class DataSyncPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_data_sync);
            setHasOptionsMenu(true);

            // Bind the summaries of the preferences to their values, so the
            // summaries are updated when the values change.
            bindPreferenceSummaryToValue(findPreference("sync_frequency"));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
