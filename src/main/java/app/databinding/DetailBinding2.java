/*
 * Exposes seven views of the detail2 layout as public final fields. inflate builds the view tree
 * itself and never attaches during inflation. Both inflate overloads end in bind, which wraps the
 * view in a new DetailBinding2Impl; that class locates the views by id and passes them to the
 * protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.veldalix.gamewith.R;

/**
 * Game-choice header: favourites (grid, edit link, empty text), recently viewed games and new games.
 */
public abstract class DetailBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView footerPanel;

  @NonNull
  public final android.widget.TextView favoriteEdit;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView favoriteGameList;

  @NonNull
  public final android.widget.TextView favoriteEmptyView;

  @NonNull
  public final android.widget.LinearLayout recentlyViewedGameList;

  @NonNull
  public final android.widget.TextView recentlyViewedGameEmpty;

  @NonNull
  public final android.widget.LinearLayout leftPanel;

  protected DetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView footerPanel,
      android.widget.TextView favoriteEdit,
      androidx.recyclerview.widget.RecyclerView favoriteGameList,
      android.widget.TextView favoriteEmptyView,
      android.widget.LinearLayout recentlyViewedGameList,
      android.widget.TextView recentlyViewedGameEmpty,
      android.widget.LinearLayout leftPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerPanel = footerPanel;
    this.favoriteEdit = favoriteEdit;
    this.favoriteGameList = favoriteGameList;
    this.favoriteEmptyView = favoriteEmptyView;
    this.recentlyViewedGameList = recentlyViewedGameList;
    this.recentlyViewedGameEmpty = recentlyViewedGameEmpty;
    this.leftPanel = leftPanel;
  }

  @NonNull
  public static DetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with false still lets root supply layout parameters without attaching; the view
    // is added by hand below, only when attachToRoot is set and root is not null.
    View view = inflater.inflate(R.layout.detail2, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding2 bind(@NonNull View view) {
    // Always builds a new binding object, even if one was already created for this view.
    return new app.databinding.DetailBinding2Impl(DataBindingUtil.getDefaultComponent(), view);
  }
}
