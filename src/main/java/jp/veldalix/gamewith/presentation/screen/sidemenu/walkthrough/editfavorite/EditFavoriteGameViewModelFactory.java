/*
 * Exposes the view-model key for EditFavoriteGameViewModel, taken from
 * EditFavoriteGameViewModelName and checked to be non-null before it is returned.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class EditFavoriteGameViewModelFactory implements Factory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(EditFavoriteGameViewModelName.getViewModelName());
  }
}
