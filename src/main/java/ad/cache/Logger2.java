package ad.cache;

import android.util.Log;

/**
 * The SDK's error log: throwables caught by the SDK's views and loaders are written to the Android
 * log under one tag, warnings under the caller's.
 */
public class Logger2 {
    public static final String TAG = "FiveAdSdk";

    public void logError(Throwable th) {
        Log.e(TAG, th.toString(), th);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
