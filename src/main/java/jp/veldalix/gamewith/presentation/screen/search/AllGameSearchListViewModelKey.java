/*
 * Static access to AllGameSearchListViewModel's key, taken from
 * AllGameSearchListViewModelClassName and checked to be non-null before it is returned.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AllGameSearchListViewModelKey implements Factory<String> {
  /**
   * The key for the AllGameSearchListViewModel.
   */
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(AllGameSearchListViewModelClassName.getViewModelClassName());
  }
}
