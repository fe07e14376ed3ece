/*
 * Eight layout component kinds coded 1 to 8. TEXT and IMAGE use the same codes as in
 * AdComponentKind.
 */
package app.ads.config.layout;

public enum ComponentType {

  TEXT(1),

  IMAGE(2),

  MOVIE(3),

  HTML(4),

  ANIMATED_IMAGE(5),

  PROGRESS_BAR(6),

  COUNT_CIRCLE(7),

  CAROUSEL(8);

  public final int value;

  ComponentType(final int value) {
    this.value = value;
  }
}
