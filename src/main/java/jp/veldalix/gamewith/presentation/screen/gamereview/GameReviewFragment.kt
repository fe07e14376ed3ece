/*
 * Shows game reviews as tabbed pages, one page per entry the view model builds, with a toolbar for
 * search, navigation and earning points. onCreate resolves one colour per GameReview.Type into
 * tabColors. onViewCreated then wires the toolbar and observers, fills the pager, gives each tab a
 * custom view, and opens the page named by the argument. Each later page selection hides the
 * keyboard and tints that tab and the divider. onResetScroll and onBackPressed pass the host's
 * requests on to child fragments.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.databinding.AppBarTabBinding
import app.databinding.TitleTextBinding
import app.viewpager.findFragmentByItemId
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.OnNavigationClickListener
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.gamereview.discovery.GameDiscoveryActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import keyboard.KeyboardUtils

@AndroidEntryPoint
class GameReviewFragment : Hilt_GameReviewFragment(), OnResetScrollListener, OnBackPressedListener {
    companion object {
        /**
         * Bundle key for the optional GameReview.Type that picks the first page shown.
         */
        private const val ARG_DISPLAY_PAGE = "game_review_display_page"

        /**
         * A null type is allowed; onViewCreated then falls back to the INTEGRATION page.
         */
        fun newInstance(type: GameReview.Type?) =
            GameReviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DISPLAY_PAGE, type)
                }
            }
    }

    private val viewModel: GameReviewViewModel by viewModels()

    lateinit var tracking: Tracking

    private lateinit var binding: AppBarTabBinding
    private lateinit var adapter: GameReviewPagerAdapter

    /**
     * Holds resolved colour ints, not resource ids; filled in onCreate and read in applyTabColor.
     */
    private val tabColors = HashMap<GameReview.Type, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The when is used as a value, so it must cover every Type; a new enum constant will not
        // compile until it gets a colour here.
        GameReview.Type.values().forEach {
            val color = when (it) {
                GameReview.Type.INTEGRATION -> R.color.gr_lightBlue
                GameReview.Type.PS4 -> R.color.color_primary
                GameReview.Type.SWITCH -> R.color.gr_red
                GameReview.Type.APP -> R.color.gr_orange
                GameReview.Type.PS5 -> R.color.gr_purple
                GameReview.Type.PC -> R.color.gr_greenOld
            }.let { resId -> requireContext().getColor(resId) }
            tabColors[it] = color
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every later method reads binding, so nothing that touches it may run before this.
        binding = DataBindingUtil.inflate(inflater, R.layout.game_review, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        observeViewModel()

        // The same list feeds the adapter and the tab titles, so tab positions line up with page
        // positions.
        val pages = viewModel.buildGameReviews()
        adapter = GameReviewPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            pages
        )
        binding.pager.adapter = adapter
        // Turning off swiping means a page can be selected only by tapping its tab.
        binding.pager.isUserInputEnabled = false // 無効化することでタブを押した時のみ選択できる
        // attach creates one tab per adapter item, so the loop below must run after it.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = pages[position].title.value
        }.attach()

        // Replaces each tab's default view with a TitleTextBinding view that keeps the tab's text;
        // applyTabColor tints only these custom views.
        for (position: Int in 0 until (binding.pager.adapter?.itemCount ?: 0)) {
            val tabLayout = binding.tabLayout.getTabAt(position)
            tabLayout?.let {
                val tabLayoutBinding = TitleTextBinding.inflate(
                    layoutInflater,
                    binding.tabLayout,
                    false
                )
                tabLayoutBinding.titleText.text = it.text
                it.customView = tabLayoutBinding.root
            }
        }

        // A missing argument, or one that is not a Type, selects the INTEGRATION page.
        val initPosition =
            when (val index = arguments?.getSerializable(ARG_DISPLAY_PAGE) as? GameReview.Type) {
                null -> pages.indexOfFirst { it.type == GameReview.Type.INTEGRATION }
                else -> pages.indexOfFirst { it.type == index }
            }

        binding.pager.currentItem = initPosition
        // Posted so the tab strip scrolls once layout has run; setScrollPosition moves the strip
        // without changing the selected tab.
        binding.tabLayout.post(ScrollTabsTo(binding, initPosition))

        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                activity?.let { KeyboardUtils.hideKeyboard(it) }

                applyTabColor(position)
            }
        })

        // Any result arrives through the discovery LiveData observed in observeViewModel.
        viewModel.checkShouldShowDiscovery()
    }

    /**
     * Looks up the page's type, then its colour; it returns quietly if the tab has no custom view
     * or the type has no colour. SRC_IN draws the tab colour in place of the background's colours
     * but keeps its transparency. For example, selecting the PS5 page tints that tab and the
     * divider purple.
     */
    private fun applyTabColor(position: Int) {
        val gameReview = viewModel.getGameReviews()[position]
        val customTabView = binding.tabLayout.getTabAt(position)?.customView ?: return
        val tabColor = tabColors[gameReview.type] ?: return

        customTabView.background.colorFilter = PorterDuffColorFilter(
            tabColor,
            PorterDuff.Mode.SRC_IN
        )

        binding.divider.setBackgroundColor(tabColor)
    }

    private fun observeViewModel() {
        // A null event is ignored; true shows the available icon and false the unavailable one.
        viewModel.getPointsEvent().observe(viewLifecycleOwner, FunctionObserver { canPoint: Boolean? ->
            canPoint?.let {
                val item = binding.toolbar.menu.findItem(R.id.earnPoints)
                item.actionView?.findViewById<ImageView>(R.id.icon)?.let { iconImage ->
                    val resId =
                        if (it) R.drawable.ic_status_bar_currency else R.drawable.ic_status_bar_unavailable_currency
                    iconImage.setImageResource(resId)
                }
            }
        })

        // Only an entity with at least one game opens GameDiscoveryActivity, which fades in.
        viewModel.getDiscoveryLiveData().observe(viewLifecycleOwner, FunctionObserver { entity ->
            if (entity == null || entity.games.isEmpty()) return@FunctionObserver

            requireContext().let { context ->
                val intent = GameDiscoveryActivity.createIntent(context, entity)
                startActivity(intent)
                requireActivity().overridePendingTransition(android.R.anim.fade_in, 0)
            }
        })
    }

    /**
     * Click handlers go on the action views because each item shows a custom view. The points icon
     * starts from canEarnPoints, and the points observer changes it later.
     */
    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.game_focus)
        val menu = binding.toolbar.menu
        menu.findItem(R.id.search).actionView?.let {
            it.setOnClickListener { view ->
                openSearch(this, view)
            }
        }

        menu.findItem(R.id.common_menu).actionView?.let {
            it.setOnClickListener { view ->
                openNavigation(this, view)
            }
        }

        menu.findItem(R.id.earnPoints).actionView?.let {
            it.setOnClickListener { view ->
                openEarnPoint(this, view)
            }
        }

        menu.findItem(R.id.earnPoints).actionView?.findViewById<ImageView>(R.id.icon)?.let { iconImage ->
            val resId = if (viewModel.canEarnPoints()) R.drawable.ic_status_bar_currency else R.drawable.ic_status_bar_unavailable_currency
            iconImage.setImageResource(resId)
        }
    }

    override fun onResetScroll() {
        // The host may call this before the view exists, so both guards are needed before reading
        // binding or adapter.
        if (isDetached) return
        if (!::binding.isInitialized) return

        // Passes the reset to the visible page's fragment, if it supports it, then expands the app
        // bar without animation.
        val position = binding.pager.currentItem
        (adapter.findFragmentByItemId(childFragmentManager, position) as? OnResetScrollListener)?.onResetScroll()

        binding.appBar.setExpanded(true, false)
    }

    /**
     * Asks each child fragment that handles Back, in list order, and stops at the first that
     * consumes it. With no such children, the result is false.
     */
    override fun onBackPressed(): Boolean {
        var result = false

        for (fragment in childFragmentManager.fragments.filterIsInstance<OnBackPressedListener>()) {
            result = fragment.onBackPressed()
            if (result) return true
        }

        return result
    }
}

private fun openSearch(fragment: GameReviewFragment, view: View) {
    fragment.startActivity(SearchActivity.Launcher.newGameReviewIntent(fragment.requireContext()))
}

private fun openNavigation(fragment: GameReviewFragment, view: View) {
    (fragment.requireActivity() as? OnNavigationClickListener)?.onNavigationClick()
}

private fun openEarnPoint(fragment: GameReviewFragment, view: View) {
    fragment.requireContext().startActivity(EarnPointActivity.createIntent(fragment.requireContext()))
}

/**
 * Returns a Runnable so the scroll can be posted to the tab layout rather than run at once.
 */
private fun ScrollTabsTo(binding: AppBarTabBinding, position: Int) = Runnable {
    binding.tabLayout.setScrollPosition(position, 0f, false)
}
