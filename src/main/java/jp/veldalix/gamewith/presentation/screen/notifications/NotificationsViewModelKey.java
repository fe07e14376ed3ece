/*
 * Supplies the fully qualified class name of NotificationsViewModel as a constant string key.
 */
package jp.veldalix.gamewith.presentation.screen.notifications;

public abstract class NotificationsViewModelKey {
  public static String jp_veldalix_gamewith_presentation_screen_notifications_NotificationsViewModel() {
    return "jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel";
  }
}
