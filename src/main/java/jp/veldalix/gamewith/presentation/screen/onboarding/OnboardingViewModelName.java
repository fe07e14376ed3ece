/*
 * Returns the onboarding view model's fully qualified class name as a fixed string.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding;

public abstract class OnboardingViewModelName {
  public static String viewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingViewModel";
  }
}
