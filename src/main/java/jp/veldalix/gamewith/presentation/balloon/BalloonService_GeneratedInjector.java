package jp.veldalix.gamewith.presentation.balloon;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface BalloonService_GeneratedInjector {
  /**
   * BalloonServiceBase.inject() calls this once to fill the service's fields.
   */
  void inject(BalloonService balloonService);
}
