package com.selnonia.agecheck;

/** Keeps the log of monitored activity; static, as its callers hold no context. */
public final class ActivityMonitorService {
    /** The logged activity. */
    static final java.util.List<String> LOG = new java.util.ArrayList<>();

    /** Deletes the entries of the activity log. */
    public static void clearOldLogs() {
        // Empties the one shared list in place, so any holder of LOG sees no entries.
        LOG.clear();
    }
}
