/*
 * RoundTabLayout is a TabLayout whose tabs each get an inflated custom view holding a title
 * TextView and a badge ImageView, and it re-applies the title style whenever a page is selected.
 * It binds to either pager type. For ViewPager2, setupWithTitles attaches a TabLayoutMediator that
 * sets the titles and builds the views. For ViewPager, setupWithViewPager registers page and
 * adapter listeners and builds views for the current adapter. Both paths end in
 * handlePageSelected, and the fields mediator and currentPager keep the previous binding so a
 * later setup can undo it first.
 */
package jp.veldalix.gamewith.presentation.view.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.appsflyer.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.NoSuchElementException
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show

class RoundTabLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {
    // Holds the mediator from the last setupWithTitles call; it is detached before a new one is
    // attached, so only one mediator fills the tabs at a time.
    private var mediator: TabLayoutMediator? = null

    // Holds the ViewPager whose listeners were last added, so the next setupWithViewPager can
    // remove them from it even when a different pager, or null, is passed.
    private var currentPager: ViewPager? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val adapterChangeListener = object : ViewPager.OnAdapterChangeListener {
        // Rebuilds custom views for the new adapter's tabs; a null new adapter is ignored.
        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            newAdapter?.handleAdapterChange(this@RoundTabLayout)
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            this@RoundTabLayout.handlePageSelected()
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@RoundTabLayout.handlePageSelected()
        }
    }

    // An out-of-range position does nothing because getTabAt returns null, but a tab whose custom
    // view lacks R.id.badge throws NoSuchElementException.
    fun setTabBadgeOn(position: Int) {
        getTabAt(position)?.setBadgeVisible(true)
    }

    fun setTabBadgeOff(position: Int) {
        getTabAt(position)?.setBadgeVisible(false)
    }

    // The mediator flags set autoRefresh on and smoothScroll off; titles must have at least as
    // many entries as the adapter has items, or titles[position] throws.
    fun setupWithTitles(viewPager: ViewPager2, titles: List<CharSequence>) {
        mediator?.detach()
        mediator = TabLayoutMediator(this, viewPager, true, false) { tab, position ->
            tab.text = titles[position]
            createTabView(tab)
        }.also { it.attach() }
        // Re-register so the callback is attached only once per pager
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun setupWithViewPager(pager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(pager, autoRefresh)
        // Listeners come off the old pager before currentPager is replaced; doing this after the
        // assignment would leave them registered on the old pager.
        currentPager?.removeOnPageChangeListener(pageChangeListener)
        currentPager?.removeOnAdapterChangeListener(adapterChangeListener)
        currentPager = pager
        pager ?: return
        // Removing before adding keeps a single registration when the same pager is passed again.
        pager.removeOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(pageChangeListener)
        pager.removeOnAdapterChangeListener(adapterChangeListener)
        pager.addOnAdapterChangeListener(adapterChangeListener)
        // This runs after super has created the tabs from the adapter, so each of those tabs
        // receives a custom view.
        pager.adapter?.createTabViews(this)
    }

    private fun TabLayout.Tab.setBadgeVisible(visible: Boolean) {
        val badge = customView?.findViewById<ImageView>(R.id.badge)
            ?: throw NoSuchElementException("not found R.id.badge")
        if (visible) {
            badge.show()
        } else {
            badge.hide()
        }
    }

    private fun TabLayout.refreshAllTabs() {
        // Runs on every page selection and re-applies the text appearance to every tab; a tab
        // without a custom view gets one built.
        repeat(tabCount) {
            getTabAt(it)?.let { tab -> if (tab.customView == null) createTabView(tab) else tab.refreshTabStyle() }
        }
    }

    private fun TabLayout.createTabView(tab: TabLayout.Tab) {
        // The view is inflated against this layout for its layout params but not attached, because
        // the tab takes ownership through customView.
        val customTabView = inflater.inflate(2131558526, this, false)
        val titleText = customTabView.findViewById<TextView>(R.id.title) ?: error("not found R.id.title")
        titleText.applyTabTextAppearance()
        // The title is copied only when the view is built, so tab.text has to be set first, as the
        // mediator callback does.
        titleText.text = tab.text
        tab.customView = customTabView
    }

    private fun TextView.applyTabTextAppearance() {
        TextViewCompat.setTextAppearance(this, 2132017510)
    }

    private fun TabLayout.Tab.refreshTabStyle() {
        val titleText = customView?.findViewById<TextView>(R.id.title) ?: error("not found R.id.title")
        titleText.applyTabTextAppearance()
    }

    private fun PagerAdapter.handleAdapterChange(layout: RoundTabLayout) {
        createTabViews(layout)
    }

    private fun TabLayout.handlePageSelected() {
        refreshAllTabs()
    }

    private fun PagerAdapter.createTabViews(layout: RoundTabLayout) {
        // This loops over the adapter's count rather than tabCount; positions with no tab are
        // skipped because getTabAt returns null.
        repeat(count) { position ->
            layout.getTabAt(position)?.let {
                layout.createTabView(it)
            }
        }
    }
}
