/*
 * Static setter that places a Tracking instance into WalkthroughGameOnBoardingFragment's tracking
 * field, which must be visible within this package.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class WalkthroughGameOnBoardingFragment_MembersInjector implements MembersInjector<WalkthroughGameOnBoardingFragment> {
  public static void injectTracking(WalkthroughGameOnBoardingFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
