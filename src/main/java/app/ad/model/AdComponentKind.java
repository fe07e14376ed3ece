/*
 * Two ad component kinds, TEXT (1) and IMAGE (2), each exposing its integer code through value.
 */
package app.ad.model;

public enum AdComponentKind {

  TEXT(1),

  IMAGE(2);

  public final int value;

  AdComponentKind(final int value) {
    this.value = value;
  }
}
