package app.ad.model;

/**
 * Each constant has a fixed integer code, starting at 1.
 */
public enum ElementType2 {

  TEXT(1),

  IMAGE(2);

  public final int value;

  ElementType2(final int value) {
    this.value = value;
  }
}
