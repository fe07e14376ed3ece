/*
 * Returns BanUserViewModelName's class name as the view-model key; the not-null check always
 * passes because that method returns a literal.
 */
package jp.veldalix.gamewith.presentation.screen.user;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class BanUserViewModelKeyFactory implements Factory<String> {
  public static String getViewModelKey() {
    return (String) Preconditions.checkNotNull(BanUserViewModelName.getViewModelName());
  }
}
