package app;

import android.util.Log;

/**
 * The SDK's diagnostic messages: builders that start with a message's fixed part, and the note
 * written when the cache of stale ads was purged.
 */
public class Diagnostics {
    public static final String TAG = "FiveAdSdk";

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void onCachePurged() {
        Log.d(TAG, "cache purged");
    }
}
