package jp.veldalix.gamewith.presentation.screen.notifications.sns;

import dagger.internal.Factory;

import provideutil.NullChecks;

public abstract class SnsNotificationsViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns the same name as SnsNotificationsViewModelName, passed through
    // NullChecks.checkNotNull.
    return NullChecks.checkNotNull(SnsNotificationsViewModelName.viewModelClassName());
  }
}
