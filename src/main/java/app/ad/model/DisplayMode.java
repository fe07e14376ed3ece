/*
 * Two display modes, ALWAYS (1) and ON_TAP (2), with a lookup that turns an integer code back into
 * a constant.
 */
package app.ad.model;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

public enum DisplayMode {

  ALWAYS(1),

  ON_TAP(2);

  public final int value;

  DisplayMode(final int value) {
    this.value = value;
  }

  /**
   * Any code other than 1 or 2 throws UnknownEnumValueException carrying the display-type error
   * code.
   */
  public static DisplayMode fromValue(final int value) throws UnknownEnumValueException {
    for (DisplayMode displayMode : DisplayMode.values()) {
      if (displayMode.value == value) return displayMode;
    }

    throw new UnknownEnumValueException(
      ErrorCode.ENUM_UNKNOWN_ELEMENT_DISPLAY_TYPE, value);
  }
}
