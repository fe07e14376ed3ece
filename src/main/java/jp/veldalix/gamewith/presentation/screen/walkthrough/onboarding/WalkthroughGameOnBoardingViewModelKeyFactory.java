/*
 * Returns the onboarding ViewModel key, read from WalkthroughGameOnBoardingViewModelName and
 * passed through checkNotNull so a null name fails at once.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class WalkthroughGameOnBoardingViewModelKeyFactory implements Factory<String> {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(WalkthroughGameOnBoardingViewModelName.getViewModelName());
  }
}
