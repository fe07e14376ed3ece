/*
 * Keeps one string and an isSet flag in static fields behind a singleton; clear resets them to the
 * empty string and false.
 */
package jp.veldalix.gamewith.internal.preferences;

import kotlin.text.StringsKt;

/**
 * String値の設定の連携用クラス.<br>
 * 設定値を読み込み・保存する.
 */
@SuppressWarnings("unused")
public final class StringPreference {

  public static final StringPreference INSTANCE = new StringPreference(); 

  private StringPreference() { }

  private static boolean isSet = false;
  private static String value = "";

  // region public methods

  public String getValue() {
    return value;
  }

  public boolean isSet() {
    return isSet;
  }

  public void clear() {
    isSet = false;
    value = "";
  }

  public void setValue(String str) {
    // Null, empty or whitespace-only input is ignored and leaves the earlier value and isSet as
    // they were; for example, setValue("  ") after setValue("a") keeps "a".
    if (null == str || StringsKt.isBlank(str)) {
      return;
    }
    isSet = true;
    value = str;
  }

  // endregion
}
