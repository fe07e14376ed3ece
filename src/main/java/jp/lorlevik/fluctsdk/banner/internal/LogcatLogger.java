/*
 * Logger2 implementation that writes to Logcat and prefixes each message with the group and unit.
 * Each method compares the configured threshold with its own level's priority and only prints if
 * the threshold is at or below it. The two-argument constructor picks a DEBUG threshold when
 * DebugMode is on and WARN otherwise.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.util.Log;

import java.util.Locale;

public final class LogcatLogger implements Logger2 {
    private final String group;
    private final String unit;

    /**
     * Minimum priority that is printed; for example, WARN (3) lets warn and error through and
     * drops verbose, debug and info.
     */
    private final LogLevel level;

    public LogcatLogger(String group, String unit) {
        this(DebugMode.isDebug() ? LogLevel.DEBUG : LogLevel.WARN, group, unit);
    }

    /**
     * Example: group "g1", unit "u1" and message "x" give "[G: g1, U: u1] x".
     */
    private String withPrefix(final String message) {
        return String.format(Locale.ROOT, "[G: %s, U: %s] %s", group, unit, message);
    }

    @Override
    public void verbose(final String tag, final String message) {
        if (level.priority <= LogLevel.VERBOSE.priority) {
            Log.v(tag, withPrefix(message));
        }
    }

    @Override
    public void log(final LogLevel level, final String tag, final String message) {
        // Dispatches to the method for the given level, and that method applies the threshold
        // again.
        switch (level) {
            case VERBOSE:
                verbose(tag, message);
                break;
            case DEBUG:
                debug(tag, message);
                break;
            case WARN:
                warn(tag, message);
                break;
            case INFO:
                info(tag, message);
                break;
            case ERROR:
                error(tag, message);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void debug(final String tag, final String message) {
        if (level.priority <= LogLevel.DEBUG.priority) {
            Log.d(tag, withPrefix(message));
        }
    }

    public void info(final String tag, final String message) {
        if (level.priority <= LogLevel.INFO.priority) {
            Log.i(tag, withPrefix(message));
        }
    }

    @Override
    public void warn(final String tag, final String message) {
        if (level.priority <= LogLevel.WARN.priority) {
            Log.w(tag, withPrefix(message));
        }
    }

    public void error(final String tag, final String message) {
        if (level.priority <= LogLevel.ERROR.priority) {
            Log.e(tag, withPrefix(message));
        }
    }

    @Override
    public void exception(String tag, Throwable t) {
        // Stack traces print only at a WARN threshold or lower; the closing marker line has no
        // prefix.
        if (level.priority <= LogLevel.WARN.priority) {
            Log.w(tag, withPrefix("BEGIN STACKTRACE:"));
            Log.w(tag, t);
            Log.w(tag, "END STACKTRACE.");
        }
    }

    public LogcatLogger(final LogLevel level, final String group, final String unit) {
        this.level = level;
        this.group = group;
        this.unit = unit;
    }
}
