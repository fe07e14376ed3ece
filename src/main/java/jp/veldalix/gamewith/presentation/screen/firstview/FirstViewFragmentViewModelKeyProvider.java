/*
 * Returns FirstViewFragmentViewModelNames.className() through checkNotNullFromProvides, which
 * throws if given null. That constant source never returns null.
 */
package jp.veldalix.gamewith.presentation.screen.firstview;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class FirstViewFragmentViewModelKeyProvider implements Factory<String> {
  public static String className() {
    return (String) Preconditions.checkNotNullFromProvides(FirstViewFragmentViewModelNames.className());
  }
}
