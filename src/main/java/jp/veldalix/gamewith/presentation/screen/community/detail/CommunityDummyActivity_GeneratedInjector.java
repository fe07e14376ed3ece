/*
 * Hilt entry point in the ActivityComponent whose inject method HiltCommunityDummyActivity calls,
 * after casting its component, to fill CommunityDummyActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CommunityDummyActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CommunityDummyActivity_GeneratedInjector {
  void inject(CommunityDummyActivity communityDummyActivity);
}
