/*
 * Holds typed references to the views of a layout with an app bar, a toolbar, a content frame,
 * three floating action buttons and a view stub, so callers reach them without lookups. The
 * abstract class only stores what its constructor receives, and a subclass locates each view and
 * passes it in. The constructor's parameter order differs from the field order, so a subclass must
 * match arguments by their position in the parameter list, not by field order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unused")
public abstract class AppBarFloatingButtonsBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FloatingActionButton fabSecond;

  @NonNull
  public final FloatingActionButton fabThird;

  @NonNull
  public final FloatingActionButton fabFirst;

  /**
   * Wraps a stub whose layout is inflated later; until then the proxy holds no inflated view and
   * no binding for it.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * localFieldCount is handed straight to ViewDataBinding and sets how many observable fields the
   * subclass tracks.
   */
  protected AppBarFloatingButtonsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, FrameLayout containerFrame, AppBarLayout appBar, ViewStubProxy viewStub,
                                         FrameLayout contentFrame, FloatingActionButton fabFirst, FloatingActionButton fabSecond, FloatingActionButton fabThird, ConstraintLayout constraintRoot, ImageView imageView, CardView cardView, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.containerFrame = containerFrame;
    this.constraintRoot = constraintRoot;
    this.imageView = imageView;
    this.cardView = cardView;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.fabSecond = fabSecond;
    this.fabThird = fabThird;
    this.fabFirst = fabFirst;
    this.viewStub = viewStub;
  }
}
