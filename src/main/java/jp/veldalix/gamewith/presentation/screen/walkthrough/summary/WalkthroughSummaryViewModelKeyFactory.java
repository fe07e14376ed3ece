/*
 * Returns the summary ViewModel key from WalkthroughSummaryViewModelName, with checkNotNull
 * failing on a null name.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class WalkthroughSummaryViewModelKeyFactory implements Factory<String> {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(WalkthroughSummaryViewModelName.getViewModelName());
  }
}
