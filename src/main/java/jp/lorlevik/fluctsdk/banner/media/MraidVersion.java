/*
 * Holds the supported version numbers and joins their string forms into one comma-separated value
 * such as "5,6".
 */
package jp.lorlevik.fluctsdk.banner.media;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import common.CommonUtils;

public enum MraidVersion {
    MRAID2(5),
    MRAID3(6),
    ;

    private final int value;

    MraidVersion(int value) {
        this.value = value;
    }

    @NonNull
    public static String joinValues() {
        // A HashSet has no fixed iteration order, so the joined string may list the values in
        // either order.
        Set<String> versionSet = new HashSet<>();
        for (MraidVersion version : MraidVersion.values()) {
            versionSet.add(version.getValue());
        }

        return CommonUtils.join(",", versionSet);
    }

    @NonNull
    public String getValue() {
        return String.valueOf(value);
    }
}
