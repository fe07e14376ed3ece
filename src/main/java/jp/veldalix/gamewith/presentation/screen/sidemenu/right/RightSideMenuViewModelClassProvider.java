/*
 * Returns the right side menu ViewModel class name from RightSideMenuViewModelName, passing it
 * through checkNotNull first.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class RightSideMenuViewModelClassProvider implements Factory<String> {
  public static String getViewModelClass() {
    return (String) Preconditions.checkNotNull(RightSideMenuViewModelName.getViewModelClassName());
  }
}
