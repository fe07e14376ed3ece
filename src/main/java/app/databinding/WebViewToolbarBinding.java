/*
 * Holds typed references to a screen with a toolbar, a title text, an action button and a web
 * view, so callers reach them without lookups. The class only stores what a subclass constructor
 * passes in, and its parameter order (title, toolbar, button, web view) differs from the field
 * order.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class WebViewToolbarBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  protected WebViewToolbarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, TextView titleText, Toolbar toolbar, Button actionButton, WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }
}
