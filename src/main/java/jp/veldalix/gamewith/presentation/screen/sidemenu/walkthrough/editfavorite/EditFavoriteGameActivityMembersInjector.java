/*
 * Sets the Tracking dependency on an EditFavoriteGameActivity by assigning its tracking field
 * directly; the caller supplies both objects.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite;

import dagger.MembersInjector;

import jp.veldalix.gamewith.internal.tracking.Tracking;

public abstract class EditFavoriteGameActivityMembersInjector implements MembersInjector<EditFavoriteGameActivity> {
  public static void injectTracking(EditFavoriteGameActivity instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
