package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import checks.NullChecks;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ListViewModelKeyProvider implements Factory<String> {
  // Returns the ListViewModelName key, passed through NullChecks.requireNonNull before use.
  public static String viewModelKey() {
    return NullChecks.requireNonNull(ListViewModelName.viewModelKey());
  }
}
