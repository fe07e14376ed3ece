/*
 * Holds SelectedGameSearchListViewModel's fully qualified name as a private constant, available
 * only through getViewModelClassName().
 */
package jp.veldalix.gamewith.presentation.screen.search;

/**
 * Class name of the SelectedGameSearchListViewModel.
 */
public abstract class SelectedGameSearchListViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.search.SelectedGameSearchListViewModel";

  public static String getViewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
