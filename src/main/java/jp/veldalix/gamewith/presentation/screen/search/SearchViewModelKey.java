/*
 * Static key for SearchViewModel, taken from SearchViewModelClassName; the non-null check fails if
 * that string is missing.
 */
package jp.veldalix.gamewith.presentation.screen.search;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SearchViewModelKey implements Factory<String> {
  /**
   * The key for the SearchViewModel.
   */
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(SearchViewModelClassName.getViewModelClassName());
  }
}
