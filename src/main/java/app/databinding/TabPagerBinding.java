/*
 * Abstract holder for an app bar with a toolbar, a RoundTabLayout and a ViewPager2 pager, set once
 * through the protected constructor. No factory methods are declared, so a subclass supplies the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RoundTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Parameter order is appBar, tabLayout, toolbar, pager, each stored in the field of the same
     * name.
     */
    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, RoundTabLayout tabLayout,
            Toolbar toolbar, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = pager;
    }

}
