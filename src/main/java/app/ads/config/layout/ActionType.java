/*
 * Eight actions a layout element can trigger, coded from 0 (NONE) through 7.
 */
package app.ads.config.layout;

public enum ActionType {

  NONE(0),

  PAUSE_RESUME(1),

  REDIRECT(2),

  PLAY_IN_FULLSCREEN(3),

  TOGGLE_SOUND(4),

  REPLAY(5),

  CLOSE(6),

  OPEN_URL(7);

  public final int value;

  ActionType(final int value) {
    this.value = value;
  }
}
