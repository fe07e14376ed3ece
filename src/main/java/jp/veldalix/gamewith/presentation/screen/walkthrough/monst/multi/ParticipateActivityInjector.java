/*
 * Static setters that assign an injected Tracking and AdContainerManager directly to a
 * MonstMultiParticipateActivity's fields.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;
import jp.veldalix.gamewith.presentation.ad.AdContainerManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ParticipateActivityInjector implements MembersInjector<MonstMultiParticipateActivity> {
  // Plain field assignment; a null argument is stored as is.
  public static void injectTracking(MonstMultiParticipateActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }

  // The manager is stored in the activity's adContainerProvider field.
  public static void injectAdController(MonstMultiParticipateActivity instance,
      AdContainerManager adContainerProvider) {
    instance.adContainerProvider = adContainerProvider;
  }
}
