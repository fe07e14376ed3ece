/*
 * Supplies the fully qualified class name of the walkthrough activity's ViewModel as a fixed
 * string.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

public abstract class SelectWalkthroughGameActivityViewModelName {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivityViewModel";
  }
}
