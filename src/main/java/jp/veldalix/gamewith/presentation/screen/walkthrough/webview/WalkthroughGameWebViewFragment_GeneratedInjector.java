/*
 * Entry point in the fragment component for injecting WalkthroughGameWebViewFragment; the base
 * class casts its component to this interface.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WalkthroughGameWebViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WalkthroughGameWebViewFragment_GeneratedInjector {
  /**
   * Fills the presenter and any other injectable fields of the instance.
   */
  void inject(WalkthroughGameWebViewFragment unusedInstance);
}
