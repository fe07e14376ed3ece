/*
 * Holds the four views of a thumbnail card and creates them: inflate loads the card layout, and
 * bind wraps an existing view. Both paths end in bind, which returns the concrete
 * CardProgressBinding subclass built with the default binding component.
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
 * One thumbnail of the discovery strip: the image card, its selection border and the display-time bar.
 */
public abstract class ProgressCardBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View border;

  @NonNull
  public final androidx.cardview.widget.CardView cardContent;

  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View border,
      androidx.cardview.widget.CardView cardContent,
      android.widget.ImageView thumbnail,
      android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.border = border;
    this.cardContent = cardContent;
    this.thumbnail = thumbnail;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is always inflated unattached, so root only supplies layout parameters. The view
    // is added afterwards only when attachToRoot is true and root is non-null. With a null root,
    // as in inflate(inflater), nothing is added and the caller must place the view itself.
    View view = inflater.inflate(R.layout.game_discovery_progress_item, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View view) {
    return new app.databinding.CardProgressBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
