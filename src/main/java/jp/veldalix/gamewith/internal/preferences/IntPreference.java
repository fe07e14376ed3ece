/*
 * Holds one int in a static field behind a singleton; get and set lock on INSTANCE, and the value
 * starts at 0.
 */
package jp.veldalix.gamewith.internal.preferences;

/**
 * Int値の設定の連携用クラス.<br>
 * 設定値をスレッドセーフに読み込み・保存する.
 */
public final class IntPreference {

  public static final IntPreference INSTANCE = new IntPreference();

  private IntPreference() { }

  private static int value = 0;

  // region public methods

  public synchronized int getValue() {
    return value;
  }

  public synchronized void setValue(int v) {
      value = v;
  }

  // endregion
}
