/*
 * Supplies the fully qualified name of MonstMultiRecruitViewModel as a fixed string key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitViewModelName {
  public static String viewModelKey() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitViewModel";
  }
}
