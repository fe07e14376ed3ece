/*
 * Lists the video MIME types declared by the SDK and joins them into one comma-separated string.
 */
package jp.lorlevik.fluctsdk.banner.media;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import common.CommonUtils;

public enum VideoMimeType {

    MP4("video/mp4"),
    WEBM("video/webm"),
    MPEG2TS("video/MP2T"),
    MATROSKA("video/x-matroska"),
    THIRD_GENERATION_PP("video/3gpp"),
    THIRD_GENERATION_PP2("video/3gpp2");

    @NonNull
    private final String mimeType;

    VideoMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @NonNull
    public static String joinMimeTypes() {
        // Collected in a HashSet, so duplicates would be dropped and the joined order does not
        // follow declaration order; callers should not rely on position.
        Set<String> mimeTypeSet = new HashSet<>();
        for (VideoMimeType videoMimeType : values()) {
            mimeTypeSet.add(videoMimeType.mimeType);
        }
        return CommonUtils.join(",", mimeTypeSet);
    }
}
