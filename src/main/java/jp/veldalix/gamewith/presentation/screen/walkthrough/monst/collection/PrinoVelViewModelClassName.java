package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection;

public abstract class PrinoVelViewModelClassName {
  public static String getClassName() {
    // Must match the real package and name of PrinoVelViewModel exactly.
    return "jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelViewModel";
  }
}
