package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

import dagger.internal.Factory;

import provideutil.NullChecks;

public abstract class WalkthroughAnnouncementViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns WalkthroughAnnouncementViewModelName's string, passed through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(WalkthroughAnnouncementViewModelName.viewModelClassName());
  }
}
