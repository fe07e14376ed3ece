/*
 * Keeps SearchViewModel's fully qualified name in a private constant read through
 * getViewModelClassName().
 */
package jp.veldalix.gamewith.presentation.screen.search;

/**
 * Class name of the SearchViewModel.
 */
public abstract class SearchViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.search.SearchViewModel";

  public static String getViewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
