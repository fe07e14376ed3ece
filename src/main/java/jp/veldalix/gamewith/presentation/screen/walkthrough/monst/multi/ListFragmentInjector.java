/*
 * Static setters that write an injected AdContainerManager and ScreenRouter straight into a
 * MonstMultiListFragment's fields.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.MembersInjector;

import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ListFragmentInjector implements MembersInjector<MonstMultiListFragment> {
  // Stores the ad container manager in adContainerProvider without any null check.
  public static void injectAdController(MonstMultiListFragment instance,
      AdContainerManager adContainerProvider) {
    instance.adContainerProvider = adContainerProvider;
  }

  // Overwrites any router that is already set.
  public static void injectScreenRouter(MonstMultiListFragment instance, ScreenRouter screenRouter) {
    instance.screenRouter = screenRouter;
  }
}
