/*
 * Abstract holder for a page made of a frame container, a list and an empty-state text. A subclass
 * passes the three views to the protected constructor, which runs the base ViewDataBinding setup
 * first and then stores them as public final fields that callers read directly.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One saved-articles page: the list, or a text when it is empty.
 */
public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView emptyTextView;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView emptyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyTextView = emptyTextView;
  }
}
