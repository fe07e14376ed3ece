/*
 * Declares the entry point, installed in the fragment component, whose single method fills a
 * GameReviewWebPageFragment's injected members from that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = GameReviewWebPageFragment.class
)
public interface GameReviewWebPageFragment_GeneratedInjector {
  void injectGameReviewWebPageFragment(GameReviewWebPageFragment gameReviewWebPageFragment);
}
