/*
 * Supplies the fully qualified class name that EditFavoriteGameViewModelFactory returns as the
 * EditFavoriteGameViewModel key.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite;

public abstract class EditFavoriteGameViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite.EditFavoriteGameViewModel";
  }
}
