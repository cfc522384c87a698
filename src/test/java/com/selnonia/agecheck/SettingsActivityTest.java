/*
 * Drives the settings screen under Robolectric: each test taps a preference through tap, which
 * opens its dialog, picks list entries and confirms with OK. It then checks the static state kept
 * by MainActivity, ProtectionProfiles or ActivityMonitorService, and often the value that stored
 * reads back from the agecheck_settings preferences. The main looper is idled after clicks so that
 * posted work, such as showing a dialog, runs before the next step.
 */
package com.selnonia.agecheck;

import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.*;

import androidx.appcompat.app.*;
import androidx.preference.PreferenceFragmentCompat;
import java.util.Set;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Tries each job of the settings screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public final class SettingsActivityTest {
    /** The screen, started as the launcher does. */
    private final ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();

    /** Closes the screen, which a later theme change would recreate too. */
    @After
    public void close() {
        screen.close();
    }

    /** @return the shown preferences */
    private PreferenceFragmentCompat fragment() {
        return (PreferenceFragmentCompat) screen.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** @return the value stored under key */
    private Object stored(String key) {
        // Mode 0 is Context.MODE_PRIVATE; getAll has no entry for a key never written, so a null
        // result means nothing was saved.
        return screen.get().getSharedPreferences("agecheck_settings", 0).getAll().get(key);
    }

    /** Taps the preference under key, then entries of its list, if any, and OK. */
    private void tap(String key, int... entries) {
        fragment().findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        // A preference without a dialog may leave this null, which the check below allows when no
        // entries are given.
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int entry : entries) {
            // Position and id are both the entry index; in a multi-choice list each click toggles
            // that entry.
            list.getListView().performItemClick(null, entry, entry);
        }
        if (list != null) {
            list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void start() {
        ActionBar bar = screen.get().getSupportActionBar();
        assertEquals("Einstellungen", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Six matches the number of keys the tests below tap.
        assertEquals(6, fragment().getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void themeMode() {
        tap("theme_mode", 1);
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        // MODE_NIGHT_YES is 2, so the stored string is that constant in text, as
        // MainActivity.applyTheme parses it.
        assertEquals("2", stored("theme_mode"));
        tap("theme_mode", 0);
        assertEquals(MODE_NIGHT_NO, getDefaultNightMode());
    }

    @Test
    public void logging() {
        tap("logging_enabled");
        assertFalse(MainActivity.ACTIVITY_LOGGING_ENABLED);
        assertEquals(false, stored("logging_enabled"));
    }

    @Test
    public void country() {
        tap("country", 1);
        assertEquals("AT", ProtectionProfiles.country);
        assertEquals("AT", stored("country"));
    }

    @Test
    public void activeCategories() {
        tap("active_categories", 0, 2);
        assertEquals(Set.of("Gewalt", "Chat"), ProtectionProfiles.activeCategories);
        // Entries 0 and 2 again uncheck both, so an empty set, not a missing key, is stored.
        tap("active_categories", 0, 2);
        assertEquals(Set.of(), ProtectionProfiles.activeCategories);
        assertEquals(Set.of(), stored("active_categories"));
    }

    @Test
    public void usageProfiles() {
        tap("usage_profiles", 1);
        assertEquals(Set.of("Freizeit"), ProtectionProfiles.usageProfiles);
        assertEquals(Set.of("Freizeit"), stored("usage_profiles"));
    }

    @Test
    public void clearLogs() {
        // The entry makes the log non-empty, so the check below shows that confirming clear_logs
        // emptied it.
        ActivityMonitorService.LOG.add("app opened");
        tap("clear_logs");
        assertTrue(ActivityMonitorService.LOG.isEmpty());
    }
}
