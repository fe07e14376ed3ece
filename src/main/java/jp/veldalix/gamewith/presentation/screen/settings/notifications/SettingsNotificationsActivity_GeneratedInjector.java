/*
 * Entry point in the activity component; SettingsNotificationsActivityHiltBase casts its component
 * to this type so it can call inject on the activity.
 */
package jp.veldalix.gamewith.presentation.screen.settings.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsNotificationsActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SettingsNotificationsActivity_GeneratedInjector {
  void inject(SettingsNotificationsActivity settingsNotificationsActivity);
}
