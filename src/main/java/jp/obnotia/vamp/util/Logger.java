/*
 * Thin wrappers over android.util.Log that tag each message "VAMP", at debug, info, warn and error
 * level; only error takes a throwable.
 */
package jp.obnotia.vamp.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "VAMP";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
