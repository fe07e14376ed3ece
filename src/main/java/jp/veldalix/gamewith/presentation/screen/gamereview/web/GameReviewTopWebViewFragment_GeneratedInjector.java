/*
 * Declares the entry point, installed in the fragment component for GameReviewWebPageFragment2,
 * whose single method fills that fragment's injected members from the component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = GameReviewWebPageFragment2.class
)
public interface GameReviewTopWebViewFragment_GeneratedInjector {
  void injectGameReviewTopWebViewFragment(
      GameReviewWebPageFragment2 gameReviewTopWebViewFragment);
}
