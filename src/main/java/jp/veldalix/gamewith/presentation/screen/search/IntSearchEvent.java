/*
 * Search row with one immutable int value; its constructor always passes 2 to SearchRow.
 */
package jp.veldalix.gamewith.presentation.screen.search;

public final class IntSearchEvent extends SearchRow {
  private final int value;

  public IntSearchEvent(int value) {
    super(2);
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }
}
