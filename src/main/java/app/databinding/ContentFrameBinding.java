/*
 * Holds the views of a layout made of a LinearLayout container, an included header binding, a
 * divider view and a FrameLayout as public final fields, each assigned once by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContentFrameBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final BannerBaseBinding header;

  public final View divider;

  public final FrameLayout frame;

  protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, BannerBaseBinding header, View divider, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.header = header;
    this.divider = divider;
    this.frame = frame;
  }
}
