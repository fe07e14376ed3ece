/*
 * Returns the RecruitViewModelName key after Preconditions.checkNotNull, which throws if the key
 * is null.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitViewModelKeyProvider implements Factory<String> {
  public static String viewModelKey() {
    return Preconditions.checkNotNull(RecruitViewModelName.viewModelKey());
  }
}
