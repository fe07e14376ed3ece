/*
 * Casts an object to Toast.Callback; non-callbacks throw ClassCastException, and null passes
 * through.
 */
package jp.veldalix.gamewith.presentation.screen.sns;

import android.widget.Toast;

public abstract class ToastCallbackCasts {
  public static Toast.Callback toToastCallback(Object message) {
    return (Toast.Callback) message;
  }
}
