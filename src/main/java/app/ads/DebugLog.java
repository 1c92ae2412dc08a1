package app.ads;

import android.util.Log;

/**
 * Static logging helper. Only errorTagged writes to logcat, and only while enabled is set; the
 * other methods just build the text.
 */
public abstract class DebugLog {
    public static boolean enabled;

    /**
     * A null tag adds no prefix and a null msg becomes "<empty log>"; ("Ads", "x") gives "Ads: x".
     */
    public static String formatMessage(String tag, String msg) {
        if (tag != null) {
            tag = tag + ": ";
        } else {
            tag = "";
        }

        if (msg == null) {
            msg = "<empty log>";
        }

        return tag + msg;
    }

    public static void debug(String msg) {
        debugTagged(null, msg);
    }

    public static void debugTagged(String tag, String msg) {
        if (enabled) {
            // The message is only built; nothing is written to logcat.
            formatMessage(tag, msg);
        }
    }

    public static void error(String msg) {
        errorTagged(null, msg);
    }

    public static void errorTagged(String tag, String msg) {
        if (enabled) {
            // The logcat tag is always "[myTarget]"; the caller's tag ends up inside the message
            // text.
            Log.e("[myTarget]", formatMessage(tag, msg));
        }
    }

    public static void info(String msg) {
        logAlways(null, msg);
    }

    /**
     * Ignores enabled.
     */
    public static void logAlways(String tag, String msg) {
        // The message is only built; nothing is written to logcat.
        formatMessage(tag, msg);
    }

    public static void verbose(String msg) {
        verboseTagged(null, msg);
    }

    public static void verboseTagged(String tag, String msg) {
        if (enabled) {
            // The message is only built; nothing is written to logcat.
            formatMessage(tag, msg);
        }
    }
}
