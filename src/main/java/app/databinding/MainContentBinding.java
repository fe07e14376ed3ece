/*
 * Abstract holder for a screen's included header binding, its error, loading, empty, header and
 * version panels, a list container, a divider and a status text. A subclass finds these and hands
 * them to the protected constructor, which runs the ViewDataBinding setup first and then keeps
 * them as public final fields for callers to use.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the about_app screen: the header, the version text and the rows that open the terms, license, privacy and feedback pages.
 */
public abstract class MainContentBinding extends ViewDataBinding {
  /**
   * Typed as the included layout's own binding rather than a view, so callers reach the header's
   * views through its fields.
   */
  @NonNull
  public final BannerBaseBinding headerInclude;

  @NonNull
  public final RelativeLayout errorPanel;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final RelativeLayout emptyPanel;

  @NonNull
  public final RelativeLayout headerPanel;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout versionPanel;

  @NonNull
  public final TextView statusText;

  /**
   * The base constructor must run first, as Java requires, before the nine fields are assigned in
   * parameter order.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerBaseBinding headerInclude, RelativeLayout errorPanel, LinearLayout listContainer, RelativeLayout loadingPanel, RelativeLayout emptyPanel, RelativeLayout headerPanel, View divider, RelativeLayout versionPanel, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerInclude = headerInclude;
    this.errorPanel = errorPanel;
    this.listContainer = listContainer;
    this.loadingPanel = loadingPanel;
    this.emptyPanel = emptyPanel;
    this.headerPanel = headerPanel;
    this.divider = divider;
    this.versionPanel = versionPanel;
    this.statusText = statusText;
  }
}
