package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Search inside the chosen game: history and information list, then the article results.
 */
public abstract class FragmentSelectedGameSearchListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView firstList;

  protected FragmentSelectedGameSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView firstList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstList = firstList;
  }
}
