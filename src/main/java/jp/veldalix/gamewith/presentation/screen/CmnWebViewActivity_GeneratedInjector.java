package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface CmnWebViewActivity_GeneratedInjector {
  /**
   * CmnWebViewActivityBase.inject() calls this once.
   */
  void inject(CmnWebViewActivity cmnWebViewActivity);
}
