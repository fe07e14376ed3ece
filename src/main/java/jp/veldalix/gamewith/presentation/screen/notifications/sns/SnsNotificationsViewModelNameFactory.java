package jp.veldalix.gamewith.presentation.screen.notifications.sns;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SnsNotificationsViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns the same name as SnsNotificationsViewModelName, passed through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(SnsNotificationsViewModelName.viewModelClassName());
  }
}
