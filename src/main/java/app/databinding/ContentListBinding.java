package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Game discovery screen: close button, the stack of game cards and the thumbnail strip of the top card.
 */
public abstract class ContentListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView progressList;

  protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      androidx.recyclerview.widget.RecyclerView contentList,
      androidx.recyclerview.widget.RecyclerView progressList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentList = contentList;
    this.progressList = progressList;
  }
}
