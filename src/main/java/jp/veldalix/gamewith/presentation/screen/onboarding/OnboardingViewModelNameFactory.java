package jp.veldalix.gamewith.presentation.screen.onboarding;

import dagger.internal.Factory;

import provideutil.NullChecks;

public abstract class OnboardingViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns OnboardingViewModelName's string, passed through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(OnboardingViewModelName.viewModelClassName());
  }
}
