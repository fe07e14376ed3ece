package ad.cache;

import android.util.Log;

import logging.Logger;

/**
 * The SDK's error log: throwables caught by the SDK's views and loaders are written to the Android
 * log under one tag, messages under the caller's.
 */
public class Logger2 extends Logger {
    public static final String TAG = "FiveAdSdk";

    public void logError(Throwable th) {
        Log.e(TAG, th.toString(), th);
    }

    public void warn(String tag, String message) {
        logWarning(tag, message);
    }
}
