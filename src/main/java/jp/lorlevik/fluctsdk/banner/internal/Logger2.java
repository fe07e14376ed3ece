/*
 * Logging contract used by the banner code, with levels ordered by a numeric priority from 0
 * (VERBOSE) to 4 (ERROR). fromConsoleLevel maps WebView console levels onto these levels for
 * forwarding.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.webkit.ConsoleMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
    enum LogLevel {
        VERBOSE("verbose", 0),
        DEBUG("debug", 1),
        INFO("info", 2),
        WARN("warn", 3),
        ERROR("error", 4);

        final String label;
        /**
         * Compared numerically by loggers: a lower value means more detail.
         */
        final int priority;

        LogLevel(final String label, final int priority) {
            this.label = label;
            this.priority = priority;
        }

        @NonNull
        public static LogLevel fromConsoleLevel(@Nullable final ConsoleMessage.MessageLevel level) {
            // Null becomes VERBOSE; TIP and LOG also map to VERBOSE, and any level without a case
            // throws.
            if (level == null) {
                return LogLevel.VERBOSE;
            }

            switch (level) {
                case TIP:
                case LOG:
                    return LogLevel.VERBOSE;
                case WARNING:
                    return LogLevel.WARN;
                case ERROR:
                    return LogLevel.ERROR;
                case DEBUG:
                    return LogLevel.DEBUG;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    void verbose(final String tag, final String message);

    void debug(final String tag, final String message);

    void warn(final String tag, final String message);

    void exception(final String tag, final Throwable t);

    void log(LogLevel level, final String tag, final String message);

}
