package com.nordelin.common;

import android.os.Build;

/** Android API levels, compared with the one the device runs. */
public enum VersionCode {
    JELLY_BEAN(16),
    KITKAT(19),
    LOLLIPOP(21),
    CUR_DEVELOPMENT(10000);

    private final int apiLevel;

    VersionCode(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    /** The device's level; a level newer than those listed counts as CUR_DEVELOPMENT. */
    public static VersionCode currentApiLevel() {
        VersionCode current = JELLY_BEAN;
        for (VersionCode code : values()) {
            if (code != CUR_DEVELOPMENT && code.apiLevel <= Build.VERSION.SDK_INT) {
                current = code;
            }
        }
        return current;
    }

    public boolean isBelow(VersionCode other) {
        return apiLevel < other.apiLevel;
    }
}
