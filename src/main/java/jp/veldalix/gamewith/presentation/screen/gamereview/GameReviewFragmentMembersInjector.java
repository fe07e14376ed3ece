/*
 * Sets the fragment's tracking field straight from the supplied Tracking value, so that field must
 * stay visible within this package.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class GameReviewFragmentMembersInjector implements MembersInjector<GameReviewFragment> {
  public static void injectTracking(GameReviewFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
