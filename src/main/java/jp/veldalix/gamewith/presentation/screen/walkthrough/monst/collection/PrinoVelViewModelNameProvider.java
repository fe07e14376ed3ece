package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import dagger.internal.Factory;

import nullsafety.NullChecks;

public abstract class PrinoVelViewModelNameProvider implements Factory {
  public static String getClassName() {
    // Same string as PrinoVelViewModelClassName, passed through a non-null check.
    return (String) NullChecks.checkNotNull(PrinoVelViewModelClassName.getClassName());
  }
}
