/*
 * Four orientation rules, coded 0 to 3, with a lookup from an integer code to its constant.
 */
package app.ad.model;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

public enum Orientation {

    FIX_TO_CURRENT_ORIENTATION(0),

    FIX_TO_LANDSCAPE(1),

    FIX_TO_PORTRAIT(2),

    FOLLOW_TO_DEVICE_ORIENTATION(3);

    public final int value;

    Orientation(final int value) {
        this.value = value;
    }

    /**
     * Returns the constant whose value matches. A code outside 0 to 3, for example 4, throws
     * UnknownEnumValueException tagged with the orientation-type error code.
     */
    public static Orientation fromValue(final int value) throws UnknownEnumValueException {
        for (Orientation orientation : Orientation.values()) {
            if (orientation.value == value) return orientation;
        }

        throw new UnknownEnumValueException(
                ErrorCode.ENUM_UNKNOWN_ORIENTATION_TYPE, value);
    }
}
