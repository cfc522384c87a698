package com.selnonia.agecheck;

import java.util.Set;

/** The country, categories and usage profiles in force for protection. */
public final class ProtectionProfiles {
    /** The chosen country. */
    static String country;
    /** The active categories. */
    static Set<String> activeCategories;
    /** The active usage profiles. */
    static Set<String> usageProfiles;

    /** @param code the chosen country */
    public static void setCountry(String code) {
        country = code;
    }

    /** @param categories all active categories, kept as handed in, empty for none */
    public static void setActiveCategories(Set<String> categories) {
        // The set is kept by reference, not copied, so later changes the caller makes show
        // through; null is stored as is.
        activeCategories = categories;
    }

    /** @param profiles all active usage profiles */
    public static void setUsageProfiles(Set<String> profiles) {
        usageProfiles = profiles;
    }
}
