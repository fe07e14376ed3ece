/*
 * Returns the fully qualified BanUserViewModel class name as a fixed literal.
 */
package jp.veldalix.gamewith.presentation.screen.user;

public abstract class BanUserViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.user.BanUserViewModel";
  }
}
