/*
 * Supplies ProfileViewModelClassName's string as the view model key; getKey() is static and fails
 * if that string is null.
 */
package jp.veldalix.gamewith.presentation.screen.profile;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ProfileViewModelKey implements Factory<String> {
  /**
   * The key for the ProfileViewModel.
   */
  public static String getKey() {
    return (String) Preconditions.checkNotNull(ProfileViewModelClassName.getClassName());
  }
}
