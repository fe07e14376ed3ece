/*
 * Four full-screen exit policies, coded 0 through 3; code 3 has no counterpart among the enter
 * policies.
 */
package app.ad.model;

public enum FullScreenExitPolicy {

  CONTINUE_BEFORE_EXIT_FULL_SCREEN(0),

  ENABLE(1),

  DISABLE(2),

  CONTINUE_PREVIOUS_PLAYING_IN_NON_FULL_SCREEN(3);

  public final int value;

  FullScreenExitPolicy(final int value) {
    this.value = value;
  }
}
