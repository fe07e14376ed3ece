package jp.veldalix.gamewith.presentation.screen;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class CmnWebViewViewModelNameFactory implements Factory<String> {
  /**
   * Returns the fully qualified class name of the view model.
   */
  public static String getViewModelName() {
    // The holder always returns a non-null literal.
    return Preconditions.checkNotNull(CmnWebViewViewModelNameHolder.getViewModelClassName());
  }
}
