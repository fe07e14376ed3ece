/*
 * Typed holder for a web page layout with a SwipeRefreshLayout, a WebView and the binding of an
 * included progress panel. The two inflate overloads create the layout through
 * ViewDataBinding.inflateInternal with this layout's id; the shorter one supplies the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class WebPageBinding extends ViewDataBinding {
    /**
     * Binding of the included progress panel; it is annotated nullable, so callers must check it
     * before use.
     */
    @Nullable
    public final ProgressPanelBinding toolbarBinding;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final WebView webView;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressPanelBinding toolbarBinding, SwipeRefreshLayout refreshLayout, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @NonNull
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component, keeping both overloads equivalent otherwise.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // Inflates this layout with the given parent and attachToRoot, following LayoutInflater's
        // meaning of those arguments. The cast depends on the layout id yielding a WebPageBinding.
        return (WebPageBinding) ViewDataBinding.inflateInternal(inflater, 2131558737, root, attachToRoot, bindingComponent);
    }
}
