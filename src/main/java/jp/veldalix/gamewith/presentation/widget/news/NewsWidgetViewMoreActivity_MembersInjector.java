/*
 * Fills a NewsWidgetViewMoreActivity's ScreenRouter and Tracking dependencies by direct field
 * writes; each static setter touches only its own field, so they can run in any order.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class NewsWidgetViewMoreActivity_MembersInjector implements MembersInjector<NewsWidgetViewMoreActivity> {
  public static void injectScreenRouter(NewsWidgetViewMoreActivity instance,
      ScreenRouter screenRouter) {
    // Assigns the field directly, so router must stay visible within this package.
    instance.router = screenRouter;
  }

  public static void injectTracking(NewsWidgetViewMoreActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
