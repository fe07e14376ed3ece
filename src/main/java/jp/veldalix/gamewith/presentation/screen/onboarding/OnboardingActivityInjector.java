/*
 * Static setters that write a ScreenRouter, a Tracking instance and a UserGradeStatusUpdater
 * directly into the fields of an OnboardingActivity. Each setter touches only its own field, none
 * checks its argument, and the order of the calls does not matter.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding;

import dagger.MembersInjector;

import jp.veldalix.gamewith.UserGradeStatusUpdater;
import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class OnboardingActivityInjector implements MembersInjector<OnboardingActivity> {
  public static void injectScreenRouter(OnboardingActivity instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(OnboardingActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  public static void injectUserGradeStatusUpdater(OnboardingActivity instance,
      UserGradeStatusUpdater userGradeStatusUpdater) {
    instance.userGradeStatusUpdater = userGradeStatusUpdater;
  }
}
