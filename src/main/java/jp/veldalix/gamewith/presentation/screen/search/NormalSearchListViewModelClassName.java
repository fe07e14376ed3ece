/*
 * Private constant with NormalSearchListViewModel's fully qualified name, exposed only through
 * getViewModelClassName().
 */
package jp.veldalix.gamewith.presentation.screen.search;

/**
 * Class name of the NormalSearchListViewModel.
 */
public abstract class NormalSearchListViewModelClassName {
  private static final String VIEW_MODEL_CLASS_NAME = "jp.veldalix.gamewith.presentation.screen.search.NormalSearchListViewModel";

  public static String getViewModelClassName() {
    return VIEW_MODEL_CLASS_NAME;
  }
}
