/*
 * Two movie kinds, MOVIE (1) and REAL (2), with each code exposed through value.
 */
package app.ads.config.tracking;

public enum MovieType {

  MOVIE(1),

  REAL(2);

  public final int value;

  MovieType(final int value) {
    this.value = value;
  }
}
