/*
 * Holds the fully qualified MonstScheduleViewModel class name, which the key factory returns as
 * the ViewModel key.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule;

public abstract class MonstScheduleViewModelName {
  public static String getViewModelName() {
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule.MonstScheduleViewModel";
  }
}
