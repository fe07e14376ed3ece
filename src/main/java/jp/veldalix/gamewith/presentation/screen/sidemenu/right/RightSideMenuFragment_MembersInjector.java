/*
 * Static setters that assign the router and tracking objects straight into RightSideMenuFragment's
 * fields; the direct assignments require those fields to be visible from this package, so they
 * cannot be private.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RightSideMenuFragment_MembersInjector implements MembersInjector<RightSideMenuFragment> {
  public static void injectRouter(RightSideMenuFragment instance, ScreenRouter router) {
    instance.router = router;
  }

  public static void injectTracking(RightSideMenuFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
