/*
 * Supplies the fully qualified ViewModel class name as a fixed string.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

public abstract class RightSideMenuViewModelName {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuViewModel";
  }
}
