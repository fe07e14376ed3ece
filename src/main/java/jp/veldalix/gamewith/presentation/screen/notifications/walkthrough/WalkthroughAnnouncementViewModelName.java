/*
 * Returns the fully qualified class name of the walkthrough announcement view model as a fixed
 * string.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

public abstract class WalkthroughAnnouncementViewModelName {
  public static String viewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.notifications.walkthrough.WalkthroughAnnouncementViewModel";
  }
}
