package jp.veldalix.gamewith.presentation.screen.sidemenu.right;

import dagger.internal.Factory;

import provideutil.NullChecks;

public abstract class RightSideMenuViewModelClassProvider implements Factory<String> {
  public static String getViewModelClass() {
    // Passes on the name from RightSideMenuViewModelName through a non-null check.
    return (String) NullChecks.checkNotNull(RightSideMenuViewModelName.getViewModelClassName());
  }
}
