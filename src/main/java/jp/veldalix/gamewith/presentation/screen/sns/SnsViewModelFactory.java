package jp.veldalix.gamewith.presentation.screen.sns;

import dagger.internal.Factory;

import checks.NullChecks;

public abstract class SnsViewModelFactory implements Factory {
  public static String getViewModelKey() {
    // The key is exactly the string from SnsViewModelName, so both must name the same class.
    return NullChecks.requireNonNull(SnsViewModelName.getViewModelName());
  }
}
