/*
 * Returns the playlist view model's fully qualified class name as a constant string.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist;

public abstract class PlayListViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListViewModel";
  }
}
