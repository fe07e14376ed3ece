package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ListViewModelKeyProvider implements Factory<String> {
  // Returns the ListViewModelName key, passed through Preconditions.checkNotNull before use.
  public static String viewModelKey() {
    return Preconditions.checkNotNull(ListViewModelName.viewModelKey());
  }
}
