package com.nordelin.common;

import com.nordelin.ads.ErrorCode;

/**
 * The SDK's log: debug lines and error codes go to logcat under one tag, filtered by a level that
 * is shared by every AdManager (AdManager sets it from its Env).
 */
public final class Log {
    public enum Level {
        DEBUG, INFO, WARNING, ERROR
    }

    private static final String TAG = "nordelin";
    private static Level level = Level.INFO;

    private Log() {
    }

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static void d(String message) {
        if (level.compareTo(Level.DEBUG) <= 0) {
            android.util.Log.d(TAG, message);
        }
    }

    public static void e(ErrorCode errorCode) {
        e(errorCode, null);
    }

    public static void e(ErrorCode errorCode, Throwable throwable) {
        if (level.compareTo(Level.ERROR) <= 0) {
            android.util.Log.e(TAG, errorCode.name(), throwable);
        }
    }
}
