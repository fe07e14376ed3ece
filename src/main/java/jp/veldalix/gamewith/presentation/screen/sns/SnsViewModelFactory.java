/*
 * Returns the SnsViewModel key from SnsViewModelName, checked to be non-null first.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SnsViewModelFactory implements Factory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(SnsViewModelName.getViewModelName());
  }
}
