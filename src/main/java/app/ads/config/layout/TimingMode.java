/*
 * Five timing modes, coded 1 to 5, with each code exposed through value.
 */
package app.ads.config.layout;

public enum TimingMode {

  ALL_TIME(1),

  AFTER_VIEW_THROUGH(2),

  BEFORE_VIEW_THROUGH(3),

  START_END(4),

  START_MS_TO_BEFORE_VIEW_THROUGH(5);

  public final int value;

  TimingMode(final int value) {
    this.value = value;
  }
}
