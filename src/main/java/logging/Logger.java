package logging;

import android.util.Log;

/**
 * Writes the SDK's tagged error and warning messages to the Android log.
 */
public class Logger {
    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
