/*
 * Returns the fully qualified name of BaseWebViewViewModel as a constant string.
 */
package jp.veldalix.gamewith.presentation.screen.base;

public abstract class BaseWebViewViewModelClassName {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.base.BaseWebViewViewModel";
  }
}
