/*
 * Static setters that assign the playlist activity's screen router and tracking fields directly,
 * so both fields must stay reachable from this package.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class PlayListActivityMembersInjector implements MembersInjector<PlayListActivity> {
  public static void injectScreenRouter(PlayListActivity instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectTracking(PlayListActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
