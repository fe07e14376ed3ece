/*
 * Abstract data-binding base exposing a Toolbar, a SearchView and a RecyclerView of one layout as
 * public final fields, all supplied by a subclass through the protected constructor.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar with a search view above the matching games.
 */
public abstract class GameSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected GameSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.appcompat.widget.SearchView searchView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    // The superclass is initialised first, then each of the three views is stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
  }
}
