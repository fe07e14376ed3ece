/*
 * Entry point installed in the activity component. EarnPointActivityBase.inject() casts the
 * component to this interface and calls inject.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = EarnPointActivity.class
)
public interface EarnPointActivity_GeneratedInjector {
  void inject(EarnPointActivity earnPointActivity);
}
