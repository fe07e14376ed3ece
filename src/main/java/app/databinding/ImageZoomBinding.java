/*
 * Holds the image zoom screen's pager and close button for screen code, stored once by a subclass
 * constructor that passes the already found views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of the image zoom screen: the image pager and the close button.
 */
public abstract class ImageZoomBinding extends ViewDataBinding {
  /**
   * A ViewPager2 pages through items supplied by an adapter, which this binding does not set.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView contentCloseButton;

  protected ImageZoomBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 imagePager, ImageView contentCloseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePager = imagePager;
    this.contentCloseButton = contentCloseButton;
  }
}
