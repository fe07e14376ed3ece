/*
 * Static source of SelectedGameSearchListViewModel's key: the name from
 * SelectedGameSearchListViewModelClassName, returned after a non-null check.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SelectedGameSearchListViewModelKey implements Factory<String> {
  /**
   * The key for the SelectedGameSearchListViewModel.
   */
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(SelectedGameSearchListViewModelClassName.getViewModelClassName());
  }
}
