/*
 * Activity-component entry point; NotificationReceiveActivityBase casts its component to this type
 * and calls inject to fill the activity's members.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NotificationReceiveActivity.class)
@GeneratedEntryPoint
public interface NotificationReceiveActivity_GeneratedInjector {
  void inject(NotificationReceiveActivity notificationReceiveActivity);
}
