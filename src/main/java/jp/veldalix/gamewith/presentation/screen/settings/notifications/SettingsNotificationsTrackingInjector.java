/*
 * Provides one static helper that assigns the activity's tracking field; the abstract class is
 * never instantiated.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class SettingsNotificationsTrackingInjector implements MembersInjector<SettingsNotificationsActivity> {
    /**
     * Plain field assignment with no check, so a null tracking value is stored as is.
     */
    public static void injectTracking(
            SettingsNotificationsActivity instance, Tracking tracking) {
        instance.tracking =
                tracking;
    }
}
