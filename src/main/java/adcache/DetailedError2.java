/*
 * Chainable error value: each instance holds a code, an optional message and exception, and an
 * optional inner DetailedError2. The shorter constructors fill missing parts with null, and
 * describe renders the whole chain.
 */
package adcache;

import android.util.Log;

import app.ad.state.ErrorCode;

/**
 * Error objects carrying an error code with some opaque information, as well as the underlying cause
 * of error.
 */
public class DetailedError2 {
    public final ErrorCode code;
    public final String message;
    public final Throwable exception;
    public final DetailedError2 cause;

    public DetailedError2(ErrorCode code, String message, Throwable exception, DetailedError2 cause) {
        this.code = code;
        this.message = message;
        this.exception = exception;
        this.cause = cause;
    }

    public String describe() {
        // Recurses through cause, so the text nests one description per level of the chain; code
        // must be non-null because name() is called on it.
        String description = String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s", this.code.name(), this.message, Log.getStackTraceString(this.exception), this.cause != null ? this.cause.describe() : "null");
        return description;
    }

    public DetailedError2(ErrorCode code) {
        this(code, (String) null, (Throwable) null, (DetailedError2) null);
    }

    public DetailedError2(ErrorCode code, String message) {
        this(code, message, (Throwable) null, (DetailedError2) null);
    }

    public DetailedError2(ErrorCode code, String message, Throwable exception) {
        this(code, message, exception, (DetailedError2) null);
    }

    public DetailedError2(ErrorCode code, Throwable exception) {
        this(code, (String) null, exception, (DetailedError2) null);
    }
}
