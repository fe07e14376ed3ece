/*
 * Gives a subclass three final fields for the main layout's drawer, content frame and bottom
 * navigation; the subclass finds the views and passes them to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import jp.veldalix.gamewith.presentation.view.navigation.view.CustomBottomNavigationView;

/**
 * Binding of the main layout: the drawer, the right-side menu frame and the bottom navigation.
 */
public abstract class DrawerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CustomBottomNavigationView bottomNavigation;

  /**
   * Views arrive already found and cast by the subclass, and this constructor only stores them.
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
   */
  protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout drawerLayout, FrameLayout contentFrame, CustomBottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.contentFrame = contentFrame;
    this.bottomNavigation = bottomNavigation;
  }
}
