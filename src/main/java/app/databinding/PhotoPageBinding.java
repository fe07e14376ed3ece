/*
 * Abstract holder for a page pairing a PhotoView with a loading ProgressBar, set once through the
 * protected constructor, which takes photoView first and loadingBar second.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoPageBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final PhotoView photoView;

    protected PhotoPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PhotoView photoView, ProgressBar loadingBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.loadingBar = loadingBar;
    }

}
