package jp.veldalix.gamewith.presentation.screen.adreward;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. HiltAdRewardActivity casts its component to
 * this type to inject.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AdRewardActivity.class
)
public interface AdRewardActivity_GeneratedInjector {
  void inject(AdRewardActivity adRewardActivity);
}
