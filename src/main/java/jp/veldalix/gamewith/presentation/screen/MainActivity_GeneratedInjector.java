package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface MainActivity_GeneratedInjector {
  /**
   * MainActivityBase.inject() calls this once.
   */
  void inject(MainActivity mainActivity);
}
