/*
 * Hosts a preferences screen whose fragment loads an XML preference hierarchy into a named
 * shared-preferences file and forwards each change to static state held by other classes. The
 * activity configures the action bar and adds the fragment once. The fragment attaches listeners
 * that apply the new value and then return true, so the value is also persisted. The clear-logs
 * entry runs a cleanup on click instead of storing anything.
 */
package com.selnonia.agecheck;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

/** Settings screen using PreferenceFragmentCompat for native Android preference UI. */
public final class SettingsActivity extends AppCompatActivity {
    /** {@inheritDoc} */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies R.id.settings_container, which the fragment transaction below
        // targets.
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; the up button and
        // title are then skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Einstellungen");
        }

        // After recreation, such as a rotation, the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    /** Inner fragment that inflates the XML preference hierarchy components. */
    public static final class SettingsFragment extends PreferenceFragmentCompat {
        /** {@inheritDoc} */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must run before inflating the hierarchy so the preferences read and write
            // "agecheck_settings" instead of the default file.
            getPreferenceManager().setSharedPreferencesName("agecheck_settings");
            setPreferencesFromResource(R.xml.pref_general, rootKey);

            // Theme mode
            ListPreference themePref = findPreference("theme_mode");
            if (themePref != null) {
                // Returning true lets the preference save newVal; returning false would discard
                // the change.
                themePref.setOnPreferenceChangeListener((p, newVal) -> {
                    MainActivity.applyTheme((String) newVal);
                    return true;
                });
            }

            // Logging enabled
            SwitchPreferenceCompat loggingPref = findPreference("logging_enabled");
            if (loggingPref != null) {
                loggingPref.setOnPreferenceChangeListener((p, newVal) -> {
                    // A switch preference delivers its new state as a Boolean, which is unboxed
                    // here.
                    MainActivity.ACTIVITY_LOGGING_ENABLED = (boolean) newVal;
                    return true;
                });
            }

            // Country
            ListPreference countryPref = findPreference("country");
            if (countryPref != null) {
                countryPref.setOnPreferenceChangeListener((p, newVal) -> {
                    ProtectionProfiles.setCountry((String) newVal);
                    return true;
                });
            }

            // Active categories
            MultiSelectListPreference activeCatPref = findPreference("active_categories");
            if (activeCatPref != null) {
                activeCatPref.setOnPreferenceChangeListener((p, newVal) -> {
                    // The multi-select preference delivers its selection as a Set of entry value
                    // strings.
                    ProtectionProfiles.setActiveCategories(
                            (java.util.Set<String>) newVal);
                    return true;
                });
            }

            // Usage profiles
            MultiSelectListPreference usagePref = findPreference("usage_profiles");
            if (usagePref != null) {
                usagePref.setOnPreferenceChangeListener((p, newVal) -> {
                    ProtectionProfiles.setUsageProfiles((java.util.Set<String>) newVal);
                    return true;
                });
            }

            // Clear logs
            Preference clearLogsPref = findPreference("clear_logs");
            if (clearLogsPref != null) {
                // Returning true marks the click as handled.
                clearLogsPref.setOnPreferenceClickListener(p -> {
                    ActivityMonitorService.clearOldLogs();
                    return true;
                });
            }
        }
    }
}
