/*
 * Hosts a tabbed pager of notification categories under a toolbar with search, navigation and
 * earn-point actions. onViewCreated builds the toolbar and pager, subscribes to the view model's
 * LiveData and then calls onViewInitialized. The category list that arrives builds the pager
 * adapter and tab titles, and later badge values toggle tab badges by category position. An
 * optional custom URL scheme from the fragment arguments chooses which tab opens first, and back
 * presses go to the visible child page.
 */
package jp.veldalix.gamewith.presentation.screen.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentNotificationsBinding
import app.viewpager.enlargeTouchSlop
import app.viewpager.findFragmentByItemId
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.presentation.screen.OnNavigationClickListener
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener

@AndroidEntryPoint
class NotificationsFragment : HiltNotificationsFragment(), OnBackPressedListener, OnResetScrollListener {
    private val viewModel: NotificationsViewModel by viewModels()
    /**
     * Read once, on first access, in setupTabs; null when there are no arguments or newInstance
     * got no scheme.
     */
    private val customUrlScheme: CustomUrlScheme.Notifications? by lazy {
        arguments?.getParcelable(ARG_NOTIFICATIONS_CUSTOM_URL_SCHEME)
    }
    private lateinit var binding: FragmentNotificationsBinding

    override fun onResetScroll() {
        // Skips the view model call once the fragment is detached from its activity.
        if (isDetached) return
        viewModel.onPageReselected()
    }

    /**
     * Returns false when no page is resolved or the page does not implement OnBackPressedListener,
     * otherwise returns the page's own answer.
     */
    override fun onBackPressed(): Boolean {
        val fragment = currentFragment ?: return false
        if (fragment !is OnBackPressedListener) {
            return false
        }
        return fragment.onBackPressed()
    }

    /**
     * Only the transition back to visible notifies the view model; hiding does nothing extra.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.onViewResume()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentNotificationsBinding>(inflater, R.layout.notifications, container, false)
        return binding.root
    }

    /**
     * Observers are attached before onViewInitialized runs, and the page-change callback is
     * registered before any adapter exists, so the first page selection after setupTabs reaches
     * the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupViewPager()
        observeViewModel()
        viewModel.onViewInitialized()
    }

    private fun observeViewModel() {
        // Each non-null category list replaces the pager adapter through setupTabs; null emissions
        // are ignored.
        viewModel.getCategoriesLiveData().observe(viewLifecycleOwner) { if (it != null) setupTabs(it) }
        // setBadge returns early while no adapter is set, so a badge value that arrives before the
        // categories is not applied until it is emitted again.
        viewModel.getSnsBadgeLiveData().observe(viewLifecycleOwner) { if (it != null) setBadge(NotificationCategory.SNS, it) }
        viewModel.getWalkthroughAnnounceBadgeLiveData().observe(viewLifecycleOwner) { if (it != null) setBadge(NotificationCategory.WALKTHROUGH_ANNOUNCEMENT, it) }
        viewModel.getAnnouncementBadgeLiveData().observe(viewLifecycleOwner) { if (it != null) setBadge(NotificationCategory.ANNOUNCEMENT, it) }
        viewModel.getEarnPointEnableLiveData().observe(viewLifecycleOwner) {
            if(it != null) {
                // The lookup chain is null-safe, so a missing action view or icon leaves the icon
                // unchanged.
                binding.toolbar.menu.findItem(R.id.earn_point_section).actionView?.findViewById<ImageView?>(R.id.icon)?.setImageResource(
                    if (it) R.drawable.icon_point_notice_darkmode else R.drawable.icon_point_darkmode
                )
            }
        }
    }

    /**
     * The initial earn-point icon comes from a synchronous canEarnPoints check; the LiveData
     * observer updates it afterwards.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_notifications)
            menu.apply {
                findItem(R.id.search_section).actionView?.setOnClickListener(::onSearchClick)
                findItem(R.id.hamburger_section).actionView?.setOnClickListener(::onNavigationClick)

                findItem(R.id.earn_point_section).actionView?.setOnClickListener(::onEarnPointClick)
                // Unlike the observer, this searches the whole toolbar for the first view with
                // this id.
                binding.toolbar.findViewById<ImageView>(R.id.icon).setImageResource(
                    if (viewModel.canEarnPoints()) R.drawable.icon_point_notice_darkmode else R.drawable.icon_point_darkmode
                )
            }
        }
    }

    private fun setupViewPager() {
        binding.viewPager.apply {

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.onViewPageSelected(position)
                }
            })

            enlargeTouchSlop()
        }
    }

    private fun onSearchClick(view: View) {
        startActivity(SearchActivity.Launcher.newAllIntent(requireContext()))
    }

    private fun onNavigationClick(view: View) {
        (requireActivity() as? OnNavigationClickListener)?.onNavigationClick()
    }

    private fun onEarnPointClick(view: View) {
        requireContext().startActivity(EarnPointActivity.createIntent(requireContext()))
    }

    private fun setupTabs(data: List<NotificationCategory>){

        // A new adapter is created for every category list, bound to the child fragment manager
        // and the view's lifecycle.
        val pagerAdapter = NotificationsPagerAdapter(data, childFragmentManager, viewLifecycleOwner.lifecycle)

        binding.viewPager.apply {
            adapter = pagerAdapter
        }

        // Titles keep the order of data, so tab i labels page i; the when covers each of the three
        // categories.
        val tabs = data
            .map {
                when(it) {
                    NotificationCategory.SNS -> getString(R.string.notifications_category_sns)
                    NotificationCategory.ANNOUNCEMENT -> getString(R.string.notifications_category_announcement)
                    NotificationCategory.WALKTHROUGH_ANNOUNCEMENT -> getString(R.string.notifications_category_walkthrough)
                }
            }
        binding.tabLayout.apply {

            setupWithTitles(binding.viewPager, tabs)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting the current tab has the same effect as onResetScroll.
                override fun onTabReselected(tab: TabLayout.Tab) = viewModel.onPageReselected()
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabSelected(tab: TabLayout.Tab) {}
            })

        }

        val receivedUrlScheme = customUrlScheme
        // Walkthrough wins over SNS, which wins over announcement; a scheme with none of the flags
        // also opens the walkthrough tab.
        val initialCategory = if (receivedUrlScheme != null) when {
            receivedUrlScheme.isWalkthrough -> NotificationCategory.WALKTHROUGH_ANNOUNCEMENT
            receivedUrlScheme.isSns -> NotificationCategory.SNS
            receivedUrlScheme.isAnnouncement -> NotificationCategory.ANNOUNCEMENT
            else -> NotificationCategory.WALKTHROUGH_ANNOUNCEMENT
        } else null

        // For example, with data [SNS, ANNOUNCEMENT] and a walkthrough scheme, indexOfFirst gives
        // -1, which falls back to 0; with no scheme the index is also 0.
        val initialIndex = initialCategory?.let { category -> data.indexOfFirst { it == category } }?.takeIf { it != -1 } ?: 0
        binding.viewPager.setCurrentItem(initialIndex)
    }

    private fun setBadge(category: NotificationCategory, badge: Boolean) {
        // A null adapter means categories have not arrived yet, so there is no tab to mark.
        val pagerAdapter = binding.viewPager.adapter as? NotificationsPagerAdapter ?: return
        // A category missing from the current list gives -1 and the badge is skipped.
        val position = pagerAdapter.positionFromCategory(category).takeIf { it != -1 } ?: return
        // The view model reports true when the category has been read, so true turns the badge off.
        if (badge) {
            binding.tabLayout.setTabBadgeOff(position)
        } else {
            binding.tabLayout.setTabBadgeOn(position)
        }
    }

    /**
     * Resolves the child fragment shown at the pager's current item; null before an adapter is
     * set.
     */
    private val currentFragment: Fragment?
        get() {
            val adapter = binding.viewPager.adapter as? FragmentStateAdapter ?: return null
            return adapter.findFragmentByItemId(childFragmentManager, binding.viewPager.currentItem)
        }

    companion object {
        private const val ARG_NOTIFICATIONS_CUSTOM_URL_SCHEME = "NOTIFICATIONS_CUSTOM_URL_SCHEME"

        fun newInstance(notificationsCustomUrlScheme: CustomUrlScheme.Notifications? = null): NotificationsFragment {
            val args = Bundle()
            // A null scheme is still stored, so the lazy read in the fragment yields null and the
            // first tab is used.
            args.putParcelable(ARG_NOTIFICATIONS_CUSTOM_URL_SCHEME, notificationsCustomUrlScheme)

            val fragment = NotificationsFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
