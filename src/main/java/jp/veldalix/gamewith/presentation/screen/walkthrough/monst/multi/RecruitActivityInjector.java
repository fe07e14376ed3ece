/*
 * Static setters that place an injected Tracking, AdContainerManager and ScreenRouter into a
 * MonstMultiRecruitActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;
import jp.veldalix.gamewith.presentation.screen.ScreenRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitActivityInjector implements MembersInjector<MonstMultiRecruitActivity> {
  // Assigns tracking directly, replacing any earlier value.
  public static void injectTracking(MonstMultiRecruitActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  // Writes the manager into the adContainerProvider field with no check.
  public static void injectAdController(MonstMultiRecruitActivity instance,
      AdContainerManager adContainerProvider) {
    instance.adContainerProvider = adContainerProvider;
  }

  // Stores the router in the activity's router field as given.
  public static void injectRouter(MonstMultiRecruitActivity instance, ScreenRouter router) {
    instance.router = router;
  }
}
