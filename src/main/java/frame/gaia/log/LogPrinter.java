/*
 * Static pass-throughs to android.util.Log, info to Log.i and warn to Log.w, with no enabled
 * check.
 */
package frame.gaia.log;

import android.util.Log;

/**
 * Prints app log lines to logcat.
 */
public class LogPrinter {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
