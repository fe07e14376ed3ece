/*
 * Activity-component entry point; CmnWebViewActivityBase casts its component to this type and
 * calls inject to fill a CmnWebViewActivity's members.
 */
package jp.veldalix.gamewith.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CmnWebViewActivity.class)
@GeneratedEntryPoint
public interface CmnWebViewActivity_GeneratedInjector {
  void inject(CmnWebViewActivity cmnWebViewActivity);
}
