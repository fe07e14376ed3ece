package jp.veldalix.gamewith.presentation.screen.notifications.announcement;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

/**
 * Each setter writes the field directly, so tracking and router must remain non-private and
 * reachable from this package. No null check is made on either argument.
 */
public abstract class AnnouncementNotificationsFragmentMembersInjector implements MembersInjector<AnnouncementNotificationsFragment> {
  public static void injectTracking(AnnouncementNotificationsFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  public static void injectScreenRouter(AnnouncementNotificationsFragment instance,
      ScreenRouter screenRouter) {
    instance.router = screenRouter;
  }
}
