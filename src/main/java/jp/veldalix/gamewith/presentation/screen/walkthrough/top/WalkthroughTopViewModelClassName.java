/*
 * Returns the fully qualified WalkthroughTopViewModel class name as a constant string, which
 * WalkthroughTopViewModelKey uses as its key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

public abstract class WalkthroughTopViewModelClassName {
  public static String getClassName() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopViewModel";
  }
}
