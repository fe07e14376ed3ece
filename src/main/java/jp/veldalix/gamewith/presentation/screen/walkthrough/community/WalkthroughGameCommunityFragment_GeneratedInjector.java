/*
 * Entry point installed in FragmentComponent; WalkthroughGameCommunityFragmentBase casts its
 * component to this type and passes itself, cast to WalkthroughGameCommunityFragment, to inject
 * once on attach.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.community;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WalkthroughGameCommunityFragment.class
)
public interface WalkthroughGameCommunityFragment_GeneratedInjector {
  void inject(WalkthroughGameCommunityFragment walkthroughGameCommunityFragment);
}
