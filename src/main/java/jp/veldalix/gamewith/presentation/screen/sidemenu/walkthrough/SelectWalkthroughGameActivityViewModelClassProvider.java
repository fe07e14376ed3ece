package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough;

import dagger.internal.Factory;

import provideutil.NullChecks;

public abstract class SelectWalkthroughGameActivityViewModelClassProvider implements Factory<String> {
  public static String getViewModelClass() {
    // Passes on the name from SelectWalkthroughGameActivityViewModelName through a non-null check.
    return (String) NullChecks.checkNotNull(SelectWalkthroughGameActivityViewModelName.getViewModelClassName());
  }
}
