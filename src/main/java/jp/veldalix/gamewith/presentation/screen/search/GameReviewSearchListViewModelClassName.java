/*
 * Stores GameReviewSearchListViewModel's fully qualified name in a private constant, readable only
 * through getViewModelClassName().
 */
package jp.veldalix.gamewith.presentation.screen.search;

/**
 * Class name of the GameReviewSearchListViewModel.
 */
public abstract class GameReviewSearchListViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.search.GameReviewSearchListViewModel";

  public static String getViewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
