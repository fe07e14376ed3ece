/*
 * Holds typed references to a layout with an app bar, a toolbar, a progress bar and a content
 * container, so callers can show progress or fill content without view lookups. The class only
 * stores the views that a subclass constructor supplies, and its parameter order differs from the
 * field order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public abstract class ProgressAppBarBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Each argument after localFieldCount is stored unchanged in the field of the same name.
   */
  protected ProgressAppBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, AppBarLayout appBar, ProgressBar progressBar, LinearLayout contentLayout,
                                  Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.progressBar = progressBar;
  }
}
