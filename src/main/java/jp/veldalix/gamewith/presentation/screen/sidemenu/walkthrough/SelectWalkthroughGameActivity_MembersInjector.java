/*
 * Static setter that writes the tracking object directly into SelectWalkthroughGameActivity's
 * field, which therefore must be visible from this package.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SelectWalkthroughGameActivity_MembersInjector implements MembersInjector<SelectWalkthroughGameActivity> {
  public static void injectTracking(SelectWalkthroughGameActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
