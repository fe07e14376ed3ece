package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite;

import dagger.internal.Factory;

import checks.NullChecks;

public abstract class EditFavoriteGameViewModelFactory implements Factory {
  public static String getViewModelKey() {
    // The key is exactly the string from EditFavoriteGameViewModelName, so both must name the same
    // class.
    return NullChecks.requireNonNull(EditFavoriteGameViewModelName.getViewModelName());
  }
}
