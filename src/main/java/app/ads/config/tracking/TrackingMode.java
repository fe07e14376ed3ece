/*
 * Three tracking modes, coded 1 to 3 and exposed through value.
 */
package app.ads.config.tracking;

public enum TrackingMode {

  ACCUMULATION(1),

  SUCCESSION(2),

  MOVIE_POSITION(3);

  public final int value;

  TrackingMode(final int value) {
    this.value = value;
  }
}
