/*
 * Returns the fully qualified CmnWebViewViewModel class name, which CmnWebViewViewModelNameFactory
 * reads.
 */
package jp.veldalix.gamewith.presentation.screen;

public abstract class CmnWebViewViewModelNameHolder {
  public static String getViewModelClassName() {
    return "jp.veldalix.gamewith.presentation.screen.CmnWebViewViewModel";
  }
}
