/*
 * Returns the fully qualified class name of the SNS notifications view model as a fixed string.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.sns;

public abstract class SnsNotificationsViewModelName {
  public static String viewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.notifications.sns.SnsNotificationsViewModel";
  }
}
