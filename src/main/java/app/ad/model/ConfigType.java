/*
 * Two configuration kinds, tagged with integer codes 1 and 2.
 */
package app.ad.model;

public enum ConfigType {

  BUTTON_PLACEMENT_CONFIG(1),

  CUSTOM_LAYOUT_CONFIG(2);

  public final int value;

  ConfigType(final int value) {
    this.value = value;
  }
}
