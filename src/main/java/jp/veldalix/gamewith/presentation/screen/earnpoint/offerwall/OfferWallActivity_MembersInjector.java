/*
 * Assigns OfferWallActivity.tracking directly, so the field must stay non-private and visible in
 * this package. Null is not checked.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class OfferWallActivity_MembersInjector implements MembersInjector<OfferWallActivity> {
  public static void injectTracking(OfferWallActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
