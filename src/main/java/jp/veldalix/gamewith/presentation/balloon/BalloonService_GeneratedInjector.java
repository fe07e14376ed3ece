/*
 * Service-component entry point whose inject fills a BalloonService's members; BalloonServiceBase
 * casts its component to this type.
 */
package jp.veldalix.gamewith.presentation.balloon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = BalloonService.class)
@GeneratedEntryPoint
public interface BalloonService_GeneratedInjector {
  void inject(BalloonService balloonService);
}
