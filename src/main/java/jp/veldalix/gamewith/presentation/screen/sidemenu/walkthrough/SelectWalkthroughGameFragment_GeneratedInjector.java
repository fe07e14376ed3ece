/*
 * Entry point installed in the fragment component; HiltSelectWalkthroughGameFragment casts its
 * component to this interface and calls inject to fill SelectWalkthroughGameFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectWalkthroughGameFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SelectWalkthroughGameFragment_GeneratedInjector {
  void inject(SelectWalkthroughGameFragment selectWalkthroughGameFragment);
}
