/*
 * Base activity that wraps each screen's layout in a shared drawer layout, sets a toolbar from
 * that layout as the action bar, and drives the right-side drawer menu. setContentView must run
 * before any drawer method, because it assigns drawerLayout and navigationView. The activity
 * registers itself as drawer listener there and unregisters in onDestroy. Drawer open and close
 * events are sent to tracking, and the side menu fragment is attached lazily when the drawer state
 * first changes. Toolbar items lead to back navigation, a search screen chosen from the current
 * bottom tab, or opening the drawer.
 */
package jp.veldalix.gamewith.presentation.screen.base

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.support.v4.widget.SimpleDrawerListener
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuFragment
import keyboard.KeyboardUtils

abstract class BaseDrawerActivity : BaseActivity(), SimpleDrawerListener {

    protected lateinit var drawerLayout: DrawerLayout
    protected lateinit var navigationView: View

    @Inject
    lateinit var tracking: Tracking

    protected fun hideActionBar() {
        supportActionBar?.hide()
    }

    protected fun lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Open so subclasses can change what the toolbar home button does; by default it behaves like
     * the back key.
     */
    open fun handleNavigateBack() {
        onBackPressed()
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        return true
    }

    override fun onDestroy() {
        drawerLayout.removeDrawerListener(this)
        super.onDestroy()
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        tracking.event().trackDrawerClose()
    }

    /**
     * The keyboard is hidden so it does not stay over the menu while the drawer is open.
     */
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        KeyboardUtils.hideKeyboard(this)

        with(tracking) {
            screenTracking.trackDrawerScreen(this@BaseDrawerActivity)
            event().trackDrawerOpen()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
    }

    override fun onDrawerStarted(drawerView: View) {
        super.onDrawerStarted(drawerView)
    }

    override fun onDrawerEnded(drawerView: View) {
        super.onDrawerEnded(drawerView)
    }

    /**
     * This runs on every drag state change, so the fragment is added only when no fragment with
     * that tag exists yet. commitAllowingStateLoss lets the commit go through even after the
     * activity state has been saved.
     */
    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
        if (supportFragmentManager.findFragmentByTag("RightSideMenuFragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.navigation_view,
                    RightSideMenuFragment(),
                    "RightSideMenuFragment"
                )
                .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleNavigateBack()
                return true
            }
            R.id.search -> {
                val currentTabId = AppConfig.CurrentBottomTab.getCurrentTab()

                // The search scope follows the bottom tab stored in AppConfig. Walkthrough and
                // game review get their own search, and SNS, notifications and profile share the
                // all-content search. Any other tab still consumes the item but starts nothing.
                when (BottomTabType.Companion.fromKey(currentTabId)) {
                    BottomTabType.WALKTHROUGH -> startActivity(SearchActivity.newWalkthroughIntent(this))
                    BottomTabType.SNS,
                    BottomTabType.NOTIFICATIONS,
                    BottomTabType.PROFILE -> startActivity(SearchActivity.newAllIntent(this))
                    BottomTabType.GAME_REVIEW -> startActivity(SearchActivity.newGameReviewIntent(this))
                    else -> {}
                }

                return true
            }
            R.id.menu_right -> {
                drawerLayout.openDrawer(navigationView)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflated without a parent so the view can be passed to the View overload, which adds it to
     * the drawer itself.
     */
    override fun setContentView(layoutResId: Int) {
        val view = layoutInflater.inflate(layoutResId, null, false)

        setContentView(view)
    }

    override fun setContentView(view: View) {
        // The base layout becomes the content. The caller's view is then inserted at index 0 so it
        // is the drawer layout's first child, the place DrawerLayout expects its main content.
        super.setContentView(R.layout.activity_base)

        drawerLayout = checkNotNull(findViewById<DrawerLayout>(R.id.drawer_layout))
        navigationView = checkNotNull(findViewById<View>(R.id.navigation_view))

        drawerLayout.addDrawerListener(this)
        drawerLayout.addView(view, 0)

        // The caller's layout must contain a Toolbar with id toolbar, or checkNotNull throws here.
        val toolbar = checkNotNull(view.findViewById<Toolbar>(R.id.toolbar))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }
}
