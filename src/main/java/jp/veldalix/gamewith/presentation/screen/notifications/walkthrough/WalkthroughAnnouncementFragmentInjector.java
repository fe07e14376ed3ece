/*
 * Static setters that assign a ScreenRouter and a Tracking instance straight into the matching
 * fields of a WalkthroughAnnouncementFragment. They are independent, do no checks of their own,
 * and can run in either order.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class WalkthroughAnnouncementFragmentInjector implements MembersInjector<WalkthroughAnnouncementFragment> {
  public static void injectScreenRouter(WalkthroughAnnouncementFragment instance,
      ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(WalkthroughAnnouncementFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
