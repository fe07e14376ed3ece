package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import checks.NullChecks;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ParticipateViewModelKeyProvider implements Factory<String> {
  // Returns the ParticipateViewModelName key, passed through NullChecks.requireNonNull before it
  // is handed out.
  public static String viewModelKey() {
    return NullChecks.requireNonNull(ParticipateViewModelName.viewModelKey());
  }
}
