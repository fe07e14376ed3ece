package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import checks.NullChecks;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class RecruitForLineViewModelKeyProvider implements Factory<String> {
  // Returns the RecruitForLineViewModelName key, passed through NullChecks.requireNonNull before
  // it is handed out.
  public static String viewModelKey() {
    return NullChecks.requireNonNull(RecruitForLineViewModelName.viewModelKey());
  }
}
