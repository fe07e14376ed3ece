/*
 * Turns the code query value of a failed internal event into a public error code. fromValue
 * matches exactly and with case, returning null for null or unknown values. toLorlevikErrorCode
 * maps each constant to the error code of the same meaning and falls back to UNKNOWN.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public enum ServerErrorType {
    SERVER_ERROR("server_error"),
    NO_ADS("no_ads"),
    BAD_REQUEST("bad_request");

    final String value;

    @Nullable
    public static ServerErrorType fromValue(@Nullable String value) {
        ServerErrorType _value = null;
        for (ServerErrorType v : values()) {
            if (v.value.equals(value)) {
                _value = v;
            }
        }
        return _value;
    }

    @NonNull
    public static LorlevikErrorCode toLorlevikErrorCode(@Nullable ServerErrorType type) {
        // UNKNOWN is the starting value, so a null type passes through unchanged.
        LorlevikErrorCode errorCode = LorlevikErrorCode.UNKNOWN;

        if (type != null) {
            switch (type) {
                case SERVER_ERROR:
                    errorCode = LorlevikErrorCode.SERVER_ERROR;
                    break;
                case NO_ADS:
                    errorCode = LorlevikErrorCode.NO_ADS;
                    break;
                case BAD_REQUEST:
                    errorCode = LorlevikErrorCode.BAD_REQUEST;
                    break;
            }
        }

        return errorCode;
    }

    ServerErrorType(String value) {
        this.value = value;
    }
}
