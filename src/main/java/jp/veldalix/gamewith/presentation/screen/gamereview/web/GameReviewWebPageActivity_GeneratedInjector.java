/*
 * Declares the entry point, installed in the activity component, whose single method fills a
 * GameReviewWebPageActivity's injected members from that component.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = GameReviewWebPageActivity.class
)
public interface GameReviewWebPageActivity_GeneratedInjector {
  void injectGameReviewWebPageActivity(GameReviewWebPageActivity contentFragmentWrapperActivity);
}
