/*
 * Supplies the key string for WalkthroughTopViewModel by reading WalkthroughTopViewModelClassName,
 * with checkNotNull throwing if that value were null.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class WalkthroughTopViewModelKey implements Factory {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(WalkthroughTopViewModelClassName.getClassName());
  }
}
