/*
 * Button kinds with integer codes 1, 2, 3 and 5; no constant has code 4.
 */
package app.ad.model;

public enum ButtonType {

  CALL_TO_ACTION(1),

  EXIT_FULL_SCREEN(2),

  REPLAY(3),

  CUSTOM_LAYOUT(5);

  public final int value;

  ButtonType(final int value) {
    this.value = value;
  }
}
