/*
 * Returns the game review web page view model's fully qualified class name as a constant string.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web;

public abstract class GameReviewWebPageViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageViewModel";
  }
}
