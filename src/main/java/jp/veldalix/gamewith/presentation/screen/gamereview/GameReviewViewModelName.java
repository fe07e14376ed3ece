/*
 * Returns the game review view model's fully qualified class name as a constant string.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview;

public abstract class GameReviewViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.gamereview.GameReviewViewModel";
  }
}
