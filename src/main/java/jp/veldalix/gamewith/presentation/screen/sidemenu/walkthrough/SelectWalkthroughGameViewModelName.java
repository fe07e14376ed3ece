/*
 * Supplies the walkthrough ViewModel's fully qualified class name as a fixed string.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

public abstract class SelectWalkthroughGameViewModelName {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameViewModel";
  }
}
