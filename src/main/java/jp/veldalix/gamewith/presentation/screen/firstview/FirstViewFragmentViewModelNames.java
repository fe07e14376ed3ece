/*
 * Fully qualified first-view fragment ViewModel name, held as a literal that does not follow
 * renames.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

public abstract class FirstViewFragmentViewModelNames {
  public static String className() {
    return "jp.veldalix.gamewith.presentation.screen.firstview.FirstViewFragmentViewModel";
  }
}
