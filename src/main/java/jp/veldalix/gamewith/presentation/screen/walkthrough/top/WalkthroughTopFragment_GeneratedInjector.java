/*
 * Entry point in the fragment component that the walkthrough top base class casts its component
 * to, so it can inject WalkthroughTopFragment.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WalkthroughTopFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WalkthroughTopFragment_GeneratedInjector {
  /**
   * Fills the injectable fields of the given fragment.
   */
  void inject(WalkthroughTopFragment unusedInstance);
}
