/*
 * Provides the onboarding view model's class name from a Dagger Factory type by forwarding to
 * OnboardingViewModelName.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class OnboardingViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns OnboardingViewModelName's string, passed through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(OnboardingViewModelName.viewModelClassName());
  }
}
