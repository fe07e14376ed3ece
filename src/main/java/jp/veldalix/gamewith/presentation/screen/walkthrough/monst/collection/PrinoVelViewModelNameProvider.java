package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class PrinoVelViewModelNameProvider implements Factory {
  public static String getClassName() {
    // Same string as PrinoVelViewModelClassName, passed through a non-null check.
    return (String) Preconditions.checkNotNull(PrinoVelViewModelClassName.getClassName());
  }
}
