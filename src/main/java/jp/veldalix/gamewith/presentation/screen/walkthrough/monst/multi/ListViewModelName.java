/*
 * Gives the fully qualified class name of MonstMultiListViewModel as a constant string key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ListViewModelName {
  public static String viewModelKey() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiListViewModel";
  }
}
