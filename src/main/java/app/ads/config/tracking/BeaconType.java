/*
 * Tracking beacon kinds with integer codes from 1 to 22. Codes 6, 12 and 13 are unused. fromValue
 * maps a code back to its constant.
 */
package app.ads.config.tracking;

import app.ad.state.ErrorCode;
import app.cache.errors.UnknownEnumValueException;

public enum BeaconType {

  IMPRESSION(1),

  VIEW_THROUGH(2),

  REDIRECT(3),

  PLAY_TIME(4),

  QUESTIONNAIRE(5),

  LOAD(7),

  CLOSE(8),

  PAUSE(9),

  RESUME(10),

  REPLAY(11),

  PROXY_SEND(14),

  ENTER_FULL_SCREEN(15),

  EXIT_FULL_SCREEN(16),

  SEEK(17),

  VIMP(18),

  OPEN_URL(19),

  READY(20),

  STALLED(21),

  RECOVERED(22);

  public final int value;

  BeaconType(final int value) {
    this.value = value;
  }

  /**
   * Scans every constant. A gap code such as 12, or any value above 22, throws
   * UnknownEnumValueException with the beacon-type error code.
   */
  public static BeaconType fromValue(final int value) throws UnknownEnumValueException {
    for (BeaconType beaconType : BeaconType.values()) {
      if (beaconType.value == value) return beaconType;
    }

    throw new UnknownEnumValueException(
      ErrorCode.ENUM_UNKNOWN_BEACON_TYPE, value);
  }
}
