package jp.veldalix.gamewith.presentation.screen.gamereview.playlist;

import dagger.internal.Factory;

import checks.NullChecks;

public abstract class PlayListViewModelKey implements Factory<String> {
  public static String getViewModelName() {
    // The null check always passes, since the name method returns a non-null literal.
    return (String) NullChecks.checkNotNull(PlayListViewModelName.getViewModelName());
  }
}
