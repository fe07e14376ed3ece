/*
 * Supplies the ViewModel key string taken from MonstScheduleViewModelName, failing through
 * checkNotNull if that name were null.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class MonstScheduleViewModelKeyFactory implements Factory<String> {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(MonstScheduleViewModelName.getViewModelName());
  }
}
