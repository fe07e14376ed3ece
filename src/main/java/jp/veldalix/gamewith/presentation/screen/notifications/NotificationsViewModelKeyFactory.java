/*
 * Provides the notifications view model key; checkNotNull always passes, because the key method
 * returns a string literal.
 */
package jp.veldalix.gamewith.presentation.screen.notifications;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class NotificationsViewModelKeyFactory implements Factory<String> {
  public static String provideViewModelKey() {
    return Preconditions.checkNotNull(
        NotificationsViewModelKey.jp_veldalix_gamewith_presentation_screen_notifications_NotificationsViewModel());
  }
}
