/*
 * Abstract holder for six views of an image-list screen: an empty-state layout, a progress bar,
 * the list, a select text, a spinner and a toolbar. A subclass locates them and passes them in a
 * single call to the protected constructor, which runs the base setup first and then stores them
 * as public final fields for callers to read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the own image gallery screen (multiple_images): toolbar with folder spinner and
 * select button, the image grid, the empty notice and the progress.
 */
public abstract class ListScreenBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout noImageLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the order in which ListScreenBinding casts slots 1 to 6; _localFieldCount is
   * forwarded to the base unchanged.
   */
  protected ListScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noImageLayout, ProgressBar progress, RecyclerView recyclerView,
      TextView selectButton, AppCompatSpinner spinner, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noImageLayout = noImageLayout;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.selectButton = selectButton;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }
}
