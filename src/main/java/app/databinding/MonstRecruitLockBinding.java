/*
 * Holds the three views of the recruitment lock panel as public final fields, so a subclass such
 * as MonstRecruitLockBindingImpl fills them once in the constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Panel shown while a recruitment is open: the remaining time and the button that closes it.
 */
public abstract class MonstRecruitLockBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutLock;

  @NonNull
  public final android.widget.TextView remainingTimeText;

  @NonNull
  public final android.widget.Button lockButton;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * MonstRecruitLockBindingImpl passes 0.
   */
  protected MonstRecruitLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutLock,
      android.widget.TextView remainingTimeText,
      android.widget.Button lockButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLock = layoutLock;
    this.remainingTimeText = remainingTimeText;
    this.lockButton = lockButton;
  }
}
