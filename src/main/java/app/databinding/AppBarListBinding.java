/*
 * Holds the toolbar, list and empty-list text of a layout as public final fields that a concrete
 * subclass fills once in the constructor; it binds no data itself.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar above a list, with a text for the empty list.
 */
public abstract class AppBarListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView emptyText;

  protected AppBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView emptyText) {
    // The views are stored without null checks, so the subclass must pass the views it mapped from
    // the inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
