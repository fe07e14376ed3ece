/*
 * Three load results coded 1 to 3: show a new ad, show a cached ad, or show nothing.
 */
package app.ads.display;

public enum LoadResult {

  SHOW_NEW_AD(1),

  SHOW_CACHED_AD(2),

  NOT_SHOW(3);

  public final int value;

  LoadResult(final int value) {
    this.value = value;
  }
}
