/*
 * Holds AllGameSearchListViewModel's fully qualified name as a private constant that only
 * getViewModelClassName() exposes.
 */
package jp.veldalix.gamewith.presentation.screen.search;

/**
 * Class name of the AllGameSearchListViewModel.
 */
public abstract class AllGameSearchListViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.search.AllGameSearchListViewModel";

  public static String getViewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
