/*
 * Single static setter that assigns the presenter field of a FavoriteGameSyncJobService.
 */
package jp.veldalix.gamewith.presentation.job;

import dagger.MembersInjector;

public abstract class FavoriteGameSyncJobServiceMembersInjector implements MembersInjector<FavoriteGameSyncJobService> {
  public static void injectPresenter(FavoriteGameSyncJobService instance,
      FavoriteGameSyncJobPresenter presenter) {
    instance.presenter = presenter;
  }
}
