package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Bottom-sheet web page: a title with its handle, the web view and the error image that retries
 * when tapped.
 */
public abstract class WebErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final View handle;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  protected WebErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorImage, View handle, TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorImage = errorImage;
    this.handle = handle;
    this.title = title;
    this.webView = webView;
  }
}
