/*
 * Returns the walkthrough activity's ViewModel class name from
 * SelectWalkthroughGameActivityViewModelName after a checkNotNull guard.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SelectWalkthroughGameActivityViewModelClassProvider implements Factory<String> {
  public static String getViewModelClass() {
    return (String) Preconditions.checkNotNull(SelectWalkthroughGameActivityViewModelName.getViewModelClassName());
  }
}
