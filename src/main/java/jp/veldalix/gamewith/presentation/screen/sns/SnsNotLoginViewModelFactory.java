/*
 * Returns the SnsNotLoginViewModel key from SnsNotLoginViewModelName, after a non-null check.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SnsNotLoginViewModelFactory implements Factory {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(SnsNotLoginViewModelName.getViewModelName());
  }
}
