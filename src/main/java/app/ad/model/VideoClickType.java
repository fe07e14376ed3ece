package app.ad.model;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

/** Kind of user click on the ad video */
public enum VideoClickType {
    /** Do nothing */
    NONE(0),
    /** A click on the video pauses or resumes the playback */
    PAUSE_RESUME(1),
    /** A click on the video redirects to the click-url. */
    REDIRECT(2),
    /** A click on the video displays elements. */
    DISPLAY_ELEMENTS(3);

    /**
     * This is the numeric code for the click type, and fromValue maps it back to a constant.
     */
    public final int value;

    VideoClickType(int value) {
        this.value = value;
    }

    /**
     * Scans values() linearly. A code with no matching constant throws UnknownEnumValueException
     * instead of returning null.
     */
    public static VideoClickType fromValue(int value) throws UnknownEnumValueException {
        for (VideoClickType videoClickType : VideoClickType.values()) {
            if (videoClickType.value == value)
                return videoClickType;
        }
        throw new UnknownEnumValueException(
                ErrorCode.ENUM_UNKNOWN_VIDEO_CLICK_TYPE, value);
    }
}
