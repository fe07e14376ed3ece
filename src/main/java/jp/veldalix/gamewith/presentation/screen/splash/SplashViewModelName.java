/*
 * Returns the fully qualified SplashViewModel class name as a fixed literal.
 */
package jp.veldalix.gamewith.presentation.screen.splash;

public abstract class SplashViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.splash.SplashViewModel";
  }
}
