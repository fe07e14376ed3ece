/*
 * Abstract data-binding base exposing two RecyclerViews of one layout as public final fields; a
 * subclass finds both views and hands them, along with the component, root and local field count,
 * to the protected constructor.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Search over all games: the favourite/recent games list, then the article results.
 */
public abstract class FragmentAllGameSearchListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView firstList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView secondList;

  protected FragmentAllGameSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView firstList,
      androidx.recyclerview.widget.RecyclerView secondList) {
    // ViewDataBinding is initialised before the two list fields are assigned, each only once.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstList = firstList;
    this.secondList = secondList;
  }
}
