/*
 * Exposes the SNS screen's views as final fields that the protected constructor sets once, so
 * screen code reaches them without lookups. A subclass finds each view in the inflated layout and
 * passes it in; the read-error panel comes in as a nested binding rather than a view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.databinding.ProgressPanelBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet;

/**
 * Binding of the SNS tab: toolbar, game tabs and their feed pager, the post button, the read-error panel and the option sheet.
 */
public abstract class SnsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userCountText;

  @NonNull
  public final SwitchCompat followerOnlySwitch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FloatingActionButton postButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding, not a view: its own views are reached through it, and SnsBindingImpl
   * forwards invalidation, pending checks, binding passes and the lifecycle owner to it.
   */
  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  @NonNull
  public final CustomOptionBottomSheet bottomSheet;

  /**
   * Arguments follow the field order, not the layout order, so a subclass must pass each view into
   * its matching parameter.
   */
  protected SnsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, Toolbar toolbar, TextView userCountText, SwitchCompat followerOnlySwitch, TabLayout tabLayout, ViewPager viewPager, FloatingActionButton postButton, ProgressBar progressBar, ProgressPanelBinding readErrorLayout, CustomOptionBottomSheet bottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.userCountText = userCountText;
    this.followerOnlySwitch = followerOnlySwitch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.postButton = postButton;
    this.progressBar = progressBar;
    this.readErrorLayout = readErrorLayout;
    this.bottomSheet = bottomSheet;
  }
}
