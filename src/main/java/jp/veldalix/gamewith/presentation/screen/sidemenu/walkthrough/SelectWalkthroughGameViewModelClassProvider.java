/*
 * Returns the walkthrough ViewModel class name from SelectWalkthroughGameViewModelName, guarded by
 * checkNotNull.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SelectWalkthroughGameViewModelClassProvider implements Factory<String> {
  public static String getViewModelClass() {
    return (String) Preconditions.checkNotNull(SelectWalkthroughGameViewModelName.getViewModelClassName());
  }
}
