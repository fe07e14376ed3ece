/*
 * Returns the fully qualified name of MonstMultiRecruitForLineViewModel as a constant string key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitForLineViewModelName {
  public static String viewModelKey() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineViewModel";
  }
}
