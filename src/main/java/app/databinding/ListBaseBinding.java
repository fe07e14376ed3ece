package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A search result list: an information block (with its own list) shown before the search, the result list, an empty text and a loading view.
 */
public abstract class ListBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.LinearLayout informationLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView topList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView primaryList;

  protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emptyView,
      android.widget.LinearLayout informationLayout,
      androidx.recyclerview.widget.RecyclerView topList,
      androidx.recyclerview.widget.RecyclerView primaryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.informationLayout = informationLayout;
    this.topList = topList;
    this.primaryList = primaryList;
  }
}
