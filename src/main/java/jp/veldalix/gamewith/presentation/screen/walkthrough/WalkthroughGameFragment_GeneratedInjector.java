/*
 * Entry point installed in FragmentComponent; WalkthroughGameFragmentBase casts its fragment
 * component to this type and calls inject with itself cast to WalkthroughGameFragment.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WalkthroughGameFragment.class
)
public interface WalkthroughGameFragment_GeneratedInjector {
  void inject(WalkthroughGameFragment walkthroughGameFragment);
}
