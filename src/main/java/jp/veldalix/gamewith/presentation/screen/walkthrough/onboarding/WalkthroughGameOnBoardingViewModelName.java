/*
 * Holds the fully qualified WalkthroughGameOnBoardingViewModel class name, which the key factory
 * returns as the ViewModel key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding;

public abstract class WalkthroughGameOnBoardingViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding.WalkthroughGameOnBoardingViewModel";
  }
}
