/*
 * Holds the community screen's views for its subclasses: the bindings of two included layouts, a
 * header container, the feed RecyclerView and its pull-to-refresh wrapper. The constructor stores
 * exactly what the subclass passes, after the base constructor runs. Every field is final, so each
 * one is set once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout;

/**
 * Views of the community screen (community): the header, the read-error panel and the feed list
 * inside its pull-to-refresh layout.
 */
public abstract class CommunityBinding extends ViewDataBinding {
  /**
   * This is a binding object rather than a view; its view is reached through getRoot.
   */
  @NonNull
  public final CommunityHeaderBinding communityHeader;

  /**
   * Same kind of field: the binding of the read-error panel, reached through getRoot.
   */
  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the feed list, so a pull gesture on the list is handled by this layout.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  protected CommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommunityHeaderBinding communityHeader, ProgressPanelBinding readErrorLayout,
      LinearLayout headerContainer, RecyclerView recyclerView,
      CustomSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityHeader = communityHeader;
    this.readErrorLayout = readErrorLayout;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
