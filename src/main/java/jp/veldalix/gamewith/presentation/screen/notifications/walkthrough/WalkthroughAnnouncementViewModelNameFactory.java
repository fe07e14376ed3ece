/*
 * Exposes the walkthrough announcement view model's class name through a static method on a Dagger
 * Factory type, reading the value from WalkthroughAnnouncementViewModelName rather than repeating
 * the literal.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class WalkthroughAnnouncementViewModelNameFactory implements Factory<String> {
  public static String viewModelClassName() {
    // Returns WalkthroughAnnouncementViewModelName's string, passed through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(WalkthroughAnnouncementViewModelName.viewModelClassName());
  }
}
