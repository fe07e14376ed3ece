/*
 * Returns BaseWebViewViewModelClassName's constant after passing it through q4.b_2.d and casting
 * the result back to String.
 */
package jp.veldalix.gamewith.presentation.screen.base;

import dagger.internal.Factory;

public abstract class BaseWebViewViewModelKey implements Factory {
  public static String getViewModelKey() {
    return (String) q4.b_2.d(BaseWebViewViewModelClassName.getViewModelClassName());
  }
}
