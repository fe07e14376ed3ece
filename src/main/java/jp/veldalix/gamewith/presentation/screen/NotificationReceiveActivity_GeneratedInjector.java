package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface NotificationReceiveActivity_GeneratedInjector {
  /**
   * NotificationReceiveActivityBase.inject() calls this once.
   */
  void inject(NotificationReceiveActivity notificationReceiveActivity);
}
