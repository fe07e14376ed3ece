/*
 * Static setters for SearchActivity's router and tracking fields; each one writes the given value
 * into the field directly, and a repeated call keeps the last value.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  public static void injectRouter(SearchActivity instance, ScreenRouter router) {
    instance.router = router;
  }

  public static void injectTracking(SearchActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
