/*
 * Three enabled-state conditions coded 0 to 2, where ALWAYS is 0.
 */
package app.ads.config.layout;

public enum EnabledMode {

  ALWAYS(0),

  ONLY_WHEN_ENABLED(1),

  ONLY_WHEN_DISABLED(2);

  public final int value;

  EnabledMode(final int value) {
    this.value = value;
  }
}
