/*
 * Hilt entry point in the FragmentComponent whose inject method HiltCommunityFragment calls, after
 * casting its component, to fill CommunityFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CommunityFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CommunityFragment_GeneratedInjector {
  void inject(CommunityFragment communityFragment);
}
