/*
 * Thin wrappers over android.util.Log: warn logs at warning level and log at info level.
 */
package logging;

import android.util.Log;

public final class Logger {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
