/*
 * Produces the ViewModel key for the notifications ViewModel: its class name string, checked to be
 * non-null.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SettingsNotificationsViewModelKeyFactory implements Factory<String> {
    public static String getViewModelKey() {
        // The name is a literal, so the null check never fails here.
        return (String) Preconditions.checkNotNull(
                SettingsNotificationsViewModelClassName.getViewModelClassName());
    }
}
