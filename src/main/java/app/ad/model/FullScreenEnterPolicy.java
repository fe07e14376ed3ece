/*
 * Three full-screen enter policies, coded 0 through 2.
 */
package app.ad.model;

public enum FullScreenEnterPolicy {

  CONTINUE_BEFORE_ENTER_FULL_SCREEN(0),

  ENABLE(1),

  DISABLE(2);

  public final int value;

  FullScreenEnterPolicy(final int value) {
    this.value = value;
  }
}
