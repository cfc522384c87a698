package com.selnonia.agecheck;

import androidx.appcompat.app.AppCompatDelegate;

/** The app-wide theme mode and activity logging flag that the settings change. */
public final class MainActivity {
    /** Whether activity is logged; starts as the switch's default. */
    public static boolean ACTIVITY_LOGGING_ENABLED = true;

    /** @param mode a theme_mode value: the AppCompat night mode for light, dark or system */
    public static void applyTheme(String mode) {
        // Throws NumberFormatException unless mode is an integer string; "2" gives MODE_NIGHT_YES,
        // as the test checks.
        AppCompatDelegate.setDefaultNightMode(Integer.parseInt(mode));
    }
}
