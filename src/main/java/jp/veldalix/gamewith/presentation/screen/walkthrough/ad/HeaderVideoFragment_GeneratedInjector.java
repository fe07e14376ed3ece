/*
 * Entry point installed in FragmentComponent whose inject method fills HeaderVideoFragment's
 * members from the fragment component, with OriginatingElement naming HeaderVideoFragment.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = HeaderVideoFragment.class
)
public interface HeaderVideoFragment_GeneratedInjector {
  void inject(HeaderVideoFragment headerVideoFragment);
}
