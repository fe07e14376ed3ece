/*
 * Returns the fully qualified name of MonstMultiParticipateViewModel as a fixed string key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ParticipateViewModelName {
  public static String viewModelKey() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiParticipateViewModel";
  }
}
