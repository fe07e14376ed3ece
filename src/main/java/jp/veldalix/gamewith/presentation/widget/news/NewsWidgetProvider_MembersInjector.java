/*
 * Sets the Tracking dependency on a NewsWidgetProvider by plain field assignment, so the tracking
 * field cannot be private.
 */
package jp.veldalix.gamewith.presentation.widget.news;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class NewsWidgetProvider_MembersInjector implements MembersInjector<NewsWidgetProvider> {
  public static void injectTracking(NewsWidgetProvider instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
