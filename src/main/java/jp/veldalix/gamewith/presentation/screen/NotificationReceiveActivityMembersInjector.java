/*
 * Static setters that assign a NotificationReceiveActivity's activityCounter and tracking fields;
 * the first is named appState although it fills activityCounter.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.MembersInjector;

import jp.veldalix.gamewith.ActivityCounter;
import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class NotificationReceiveActivityMembersInjector implements MembersInjector<NotificationReceiveActivity> {
  public static void injectAppState(NotificationReceiveActivity instance, ActivityCounter appState) {
    instance.activityCounter = appState;
  }

  public static void injectTracking(NotificationReceiveActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
