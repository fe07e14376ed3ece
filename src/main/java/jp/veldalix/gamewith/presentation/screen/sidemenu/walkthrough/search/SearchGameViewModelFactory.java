/*
 * Returns the SearchGameViewModel key from SearchGameViewModelName, passed through a non-null
 * check before it is returned.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SearchGameViewModelFactory implements Factory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(SearchGameViewModelName.getViewModelName());
  }
}
