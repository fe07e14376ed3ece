/*
 * Hilt entry point in FragmentComponent; HiltGameReviewSearchListFragment casts its fragment
 * component to this type and calls injectGameReviewSearchListFragment to inject itself.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GameReviewSearchListFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface GameReviewSearchListFragment_GeneratedInjector {
  void injectGameReviewSearchListFragment(GameReviewSearchListFragment gameReviewSearchListFragment);
}
