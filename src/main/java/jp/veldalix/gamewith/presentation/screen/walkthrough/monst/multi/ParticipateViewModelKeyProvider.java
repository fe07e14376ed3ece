package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ParticipateViewModelKeyProvider implements Factory<String> {
  // Returns the ParticipateViewModelName key, passed through Preconditions.checkNotNull before it
  // is handed out.
  public static String viewModelKey() {
    return Preconditions.checkNotNull(ParticipateViewModelName.viewModelKey());
  }
}
