/*
 * Returns the fully qualified PenaltyUserViewModel class name as a fixed string literal.
 */
package jp.veldalix.gamewith.presentation.screen.user;

public abstract class PenaltyUserViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.user.PenaltyUserViewModel";
  }
}
