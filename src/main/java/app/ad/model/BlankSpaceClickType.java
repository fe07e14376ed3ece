package app.ad.model;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

/** Kind of user click on the blank space of the ad */
public enum BlankSpaceClickType {
    /** Do nothing */
    NONE(0),
    /** A click on the blank area pauses or resumes the video */
    PAUSE_RESUME(1),
    /** A click on the blank area redirects to the click-url. */
    REDIRECT(2),
    /** A click on the blank area displays elements. */
    DISPLAY_ELEMENTS(3);

    public final int value;

    BlankSpaceClickType(int value) {
        this.value = value;
    }

    /**
     * Scans values() linearly. A code with no matching constant throws UnknownEnumValueException
     * tagged ENUM_UNKNOWN_BLANK_SPACE_CLICK_TYPE instead of returning null.
     */
    public static BlankSpaceClickType fromValue(int value) throws UnknownEnumValueException {
        for (BlankSpaceClickType blankSpaceClickType : BlankSpaceClickType.values()) {
            if (blankSpaceClickType.value == value)
                return blankSpaceClickType;
        }
        throw new UnknownEnumValueException(
                ErrorCode.ENUM_UNKNOWN_BLANK_SPACE_CLICK_TYPE, value);
    }
}
