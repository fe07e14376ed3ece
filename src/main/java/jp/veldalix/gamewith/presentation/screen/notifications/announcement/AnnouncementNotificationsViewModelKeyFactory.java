/*
 * Static provider for the announcement view model key string; its null check never fails, since
 * the key method returns a non-null string literal.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AnnouncementNotificationsViewModelKeyFactory implements Factory<String> {
  public static String provideViewModelKey() {
    return Preconditions.checkNotNull(
        AnnouncementNotificationsViewModelKey.jp_veldalix_gamewith_presentation_screen_notifications_announcement_AnnouncementNotificationsViewModel());
  }
}
