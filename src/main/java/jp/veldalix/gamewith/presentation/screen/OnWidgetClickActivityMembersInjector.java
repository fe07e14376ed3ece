/*
 * Single static setter that assigns the tracking field of an OnWidgetClickActivity.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class OnWidgetClickActivityMembersInjector implements MembersInjector<OnWidgetClickActivity> {
  public static void injectTracking(OnWidgetClickActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
