/*
 * Three alignment choices, coded 1 to 3; no constant uses 0.
 */
package app.ads.config.layout;

public enum Alignment {

  CENTER(1),

  START(2),

  END(3);

  public final int value;

  Alignment(final int value) {
    this.value = value;
  }
}
