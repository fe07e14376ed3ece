/*
 * Abstract data-binding base that exposes nine views of one screen as public final fields: three
 * LinearLayouts, two TextViews, a FrameLayout, an ImageView, a SwipeRefreshLayout and a
 * RecyclerView. A subclass finds the views and hands them to the protected constructor, which
 * passes the binding component, root and local field count to ViewDataBinding and then stores each
 * view. Nothing in this class inflates a layout or runs bindings.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Monst multiplayer board: header (recruit), toolbar row with the update status and reload icon, the list and the filter footer.
 */
public abstract class FragmentMonstMultiListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout headerLayout;

  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final android.widget.TextView statusView;

  @NonNull
  public final android.widget.FrameLayout actionLayout;

  @NonNull
  public final android.widget.ImageView iconRight;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout footerLayout;

  @NonNull
  public final android.widget.TextView titleView;

  protected FragmentMonstMultiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout headerLayout,
      android.widget.LinearLayout toolbarLayout,
      android.widget.TextView statusView,
      android.widget.FrameLayout actionLayout,
      android.widget.ImageView iconRight,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.LinearLayout footerLayout,
      android.widget.TextView titleView) {
    // The superclass is set up first; every field is final, so each view reference is fixed for
    // the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.statusView = statusView;
    this.actionLayout = actionLayout;
    this.iconRight = iconRight;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
  }
}
