/*
 * Returns the fully qualified class name of AnnouncementNotificationsViewModel as a fixed string
 * for use as a key.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement;

public abstract class AnnouncementNotificationsViewModelKey {
  public static String jp_veldalix_gamewith_presentation_screen_notifications_announcement_AnnouncementNotificationsViewModel() {
    return "jp.veldalix.gamewith.presentation.screen.notifications.announcement.AnnouncementNotificationsViewModel";
  }
}
