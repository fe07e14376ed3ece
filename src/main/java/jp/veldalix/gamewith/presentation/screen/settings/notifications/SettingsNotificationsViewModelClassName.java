/*
 * Provides the notifications ViewModel's fully qualified class name as a string.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

public abstract class SettingsNotificationsViewModelClassName {
    public static String getViewModelClassName() {
        return "jp.veldalix.gamewith.presentation.screen.settings.notifications.SettingsNotificationsViewModel";
    }
}
