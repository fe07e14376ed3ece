/*
 * Three visibility conditions coded 0 to 2, where ALWAYS is 0.
 */
package app.ads.config.layout;

public enum VisibilityMode {

  ALWAYS(0),

  ONLY_WHEN_PLAYING(1),

  ONLY_WHEN_PAUSED(2);

  public final int value;

  VisibilityMode(int value) {
    this.value = value;
  }
}
