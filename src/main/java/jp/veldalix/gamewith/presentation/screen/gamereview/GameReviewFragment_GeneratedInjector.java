/*
 * Declares the entry point, installed in the fragment component, whose single method fills a
 * GameReviewFragment's injected members from that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = GameReviewFragment.class
)
public interface GameReviewFragment_GeneratedInjector {
  void injectGameReviewFragment(GameReviewFragment gameReviewFragment);
}
