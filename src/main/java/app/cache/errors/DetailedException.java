/*
 * Checked exception carrying an ErrorCode with its message and cause. toString appends the code
 * and, when present, the cause's text to the standard form.
 */
package app.cache.errors;

import app.ad.state.ErrorCode;

import androidx.annotation.Nullable;

public class DetailedException extends Exception {

  public final ErrorCode code;

  public DetailedException(ErrorCode code, @Nullable String message, @Nullable Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  @Override
  public String toString() {
    return super.toString() + code.toString() + (getCause() == null ? "" : getCause().toString());
  }
}
