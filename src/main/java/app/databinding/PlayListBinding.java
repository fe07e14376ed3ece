/*
 * Exposes the playlist screen's views as public final fields filled by the protected constructor,
 * and creates bindings for that screen. inflate builds the view from the play_list layout and
 * passes it to bind. bind returns a RefreshListBinding built with the default
 * DataBindingComponent, typed as PlayListBinding.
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
 * The playlist screen: the video area, the current game's info with its store button, the list and the error stub.
 */
public abstract class PlayListBinding extends ViewDataBinding {
  @NonNull
  public final jp.veldalix.gamewith.presentation.view.autoresize.AutoResizeHeaderLayout videoContainer;

  @NonNull
  public final android.widget.LinearLayout infoLayout;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.Button storeButton;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Wraps the error ViewStub; the stub's layout is inflated only when requested through this
   * proxy.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy errorViewStub;

  protected PlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      jp.veldalix.gamewith.presentation.view.autoresize.AutoResizeHeaderLayout videoContainer,
      android.widget.LinearLayout infoLayout,
      android.widget.TextView nameText,
      android.widget.TextView descriptionText,
      android.widget.Button storeButton,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.databinding.ViewStubProxy errorViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContainer = videoContainer;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.storeButton = storeButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.errorViewStub = errorViewStub;
  }

  @NonNull
  public static PlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false still uses root to build the view's layout params. The
    // view is added by hand below only when attachToRoot is true and root is not null, so a null
    // root with attachToRoot true returns an unattached view.
    View view = inflater.inflate(R.layout.play_list, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PlayListBinding bind(@NonNull View view) {
    // Each call creates a new RefreshListBinding for the view, using the default component set
    // through DataBindingUtil.
    return new app.databinding.RefreshListBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
