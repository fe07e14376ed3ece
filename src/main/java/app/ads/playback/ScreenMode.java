/*
 * Two screen modes, NORMAL (0) and FULL_SCREEN (1), with each code exposed through value.
 */
package app.ads.playback;

public enum ScreenMode {

  NORMAL(0),

  FULL_SCREEN(1);

  public final int value;

  ScreenMode(final int value) {
    this.value = value;
  }
}
