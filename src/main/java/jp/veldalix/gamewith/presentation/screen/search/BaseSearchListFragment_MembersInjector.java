/*
 * Static setters for the two dependencies of BaseSearchListFragment, the screen router and
 * tracking; each one overwrites its field on the given instance with the value passed in.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class BaseSearchListFragment_MembersInjector implements MembersInjector<BaseSearchListFragment> {
  public static void injectScreenRouter(BaseSearchListFragment instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(BaseSearchListFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
