/*
 * DetailedException for an integer that matches no enum constant. Its message records the code's
 * name, the code's own value and the rejected value.
 */
package app.cache.errors;

import app.ad.state.ErrorCode;

public class UnknownEnumValueException extends DetailedException {

  public UnknownEnumValueException(ErrorCode enumCode, int value) {
    super(
        enumCode,
        String.format(
            "DetailedErrorCode name %s: DetailedErrorCode enum value: %d, unknown enum value %d",
            enumCode.name(),
            Integer.valueOf(enumCode.value),
            Integer.valueOf(value)),
        null);
  }
}
