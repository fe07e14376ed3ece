/*
 * Empty defaults for every DrawerLayout.DrawerListener callback, so an implementer overrides only
 * the events it needs.
 */
package jp.veldalix.gamewith.internal.extensions.android.support.v4.widget

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * OnDrawerListener without needing to override all methods.
 *
 * @see DrawerLayout
 */
interface SimpleDrawerListener : DrawerLayout.DrawerListener {
    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
    /**
     * These two are not DrawerListener members, so DrawerLayout never calls them; only code that
     * invokes them directly reaches them.
     */
    fun onDrawerStarted(drawerView: View) {}
    fun onDrawerEnded(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}
}
