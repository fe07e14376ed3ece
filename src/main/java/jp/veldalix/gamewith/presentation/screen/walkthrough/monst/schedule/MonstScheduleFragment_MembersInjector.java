/*
 * Static setters that place an AdContainerManager and a ScreenRouter into a MonstScheduleFragment;
 * each writes one field directly, so those fields must be visible within this package.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

public abstract class MonstScheduleFragment_MembersInjector implements MembersInjector<MonstScheduleFragment> {
  public static void injectAdContainerManager(MonstScheduleFragment instance,
      AdContainerManager adContainerManager) {
    // The AdContainerManager is stored in the field named adContainerProvider.
    instance.adContainerProvider = adContainerManager;
  }

  public static void injectScreenRouter(MonstScheduleFragment instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
