/*
 * Entry point in the service component that MessageReceiveFcmServiceBase casts its component to,
 * so it can inject MessageReceiveFcmService.
 */
package jp.veldalix.gamewith.presentation.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MessageReceiveFcmService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MessageReceiveFcmService_GeneratedInjector {
  /**
   * Fills the injectable fields of the service instance.
   */
  void inject(MessageReceiveFcmService unusedInstance);
}
