/*
 * Maps the host of a lorlevik: URL to a load result by exact, case-sensitive value; null or an
 * unknown value gives null.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import androidx.annotation.Nullable;

/* package */
enum ResultStatus {
    SUCCEEDED("succeeded"),
    FAILED("failed");

    final String value;

    @Nullable
    public static ResultStatus fromValue(@Nullable String value) {
        ResultStatus result = null;
        for (ResultStatus v : values()) {
            if (v.value.equals(value)) {
                result = v;
            }
        }

        return result;
    }

    ResultStatus(String value) {
        this.value = value;
    }
}
