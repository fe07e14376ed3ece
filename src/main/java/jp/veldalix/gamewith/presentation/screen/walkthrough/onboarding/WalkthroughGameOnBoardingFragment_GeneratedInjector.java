/*
 * Entry point in the fragment component whose inject method fills
 * WalkthroughGameOnBoardingFragment's fields; Hilt_WalkthroughGameOnBoardingFragment.injectOnce
 * casts its component to this type to call it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WalkthroughGameOnBoardingFragment.class
)
@GeneratedEntryPoint
@InstallIn({
    FragmentComponent.class
})
public interface WalkthroughGameOnBoardingFragment_GeneratedInjector {
  void inject(WalkthroughGameOnBoardingFragment walkthroughGameOnBoardingFragment);
}
