/*
 * Static setters that place an AdContainerManager and a Tracking into WalkthroughSummaryFragment's
 * fields, which must be visible within this package.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;

public abstract class WalkthroughSummaryFragment_MembersInjector implements MembersInjector<WalkthroughSummaryFragment> {
  public static void injectAdContainerManager(WalkthroughSummaryFragment instance,
      AdContainerManager adContainerManager) {
    // The AdContainerManager is stored in the field named adContainerProvider.
    instance.adContainerProvider = adContainerManager;
  }

  public static void injectTracking(WalkthroughSummaryFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
