/*
 * Static helpers that let Dagger assign the screenRouter and tracking fields of an
 * EarnPointFragment directly.
 */
package app.ui.base;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class FragmentMembersInjector implements MembersInjector<EarnPointFragment> {
  public static void injectScreenRouter(EarnPointFragment instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(EarnPointFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
