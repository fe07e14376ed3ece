/*
 * Exposes the game review view model's name as a String key, and checkNotNull throws if the name
 * source ever returns null.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class GameReviewViewModelKey implements Factory<String> {
  public static String getViewModelName() {
    return (String) Preconditions.checkNotNull(GameReviewViewModelName.getViewModelName());
  }
}
