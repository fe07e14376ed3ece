/*
 * Nine anchor positions plus NONE, coded 0 to 9. fromValue turns an integer code back into its
 * constant.
 */
package app.ad.model;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

public enum AnchorPosition {

    NONE(0),

    TOP_LEFT(1),

    TOP_RIGHT(2),

    BOTTOM_LEFT(3),

    BOTTOM_RIGHT(4),

    TOP_CENTER(5),

    MIDDLE_LEFT(6),

    MIDDLE_CENTER(7),

    MIDDLE_RIGHT(8),

    BOTTOM_CENTER(9);

    public final int value;

    AnchorPosition(final int value) {
        this.value = value;
    }

    /**
     * Scans every constant in declaration order and returns the first whose value matches. A code
     * with no match, such as 10 or -1, throws UnknownEnumValueException tagged with the
     * element-position error code.
     */
    public static AnchorPosition fromValue(final int value) throws UnknownEnumValueException {
        for (AnchorPosition position : AnchorPosition.values()) {
            if (position.value == value) return position;
        }

        throw new UnknownEnumValueException(
                ErrorCode.ENUM_UNKNOWN_ELEMENT_POSITION, value);
    }
}
