/*
 * Supplies the fully qualified SnsNotLoginViewModel class name used as its key.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

public abstract class SnsNotLoginViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.sns.SnsNotLoginViewModel";
  }
}
