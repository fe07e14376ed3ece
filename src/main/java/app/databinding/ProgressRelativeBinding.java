/*
 * Stores the content panel and the ad FrameLayout as public final fields and keeps nothing else. A
 * subclass finds the two views and passes them, in that order, through the protected constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Ad row of the Monst schedule: a container for the banner view.
 */
public abstract class ProgressRelativeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout contentPanel;

  @NonNull
  public final android.widget.FrameLayout adContainer;

  protected ProgressRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout contentPanel,
      android.widget.FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPanel = contentPanel;
    this.adContainer = adContainer;
  }
}
