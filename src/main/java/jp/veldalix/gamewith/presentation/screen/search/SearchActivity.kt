/*
 * Runs the search screen, whose behaviour depends on the page type carried by the launching
 * intent. onCreate passes that type to SearchViewModel, then observes the view model's targets,
 * and each non-null value builds the tab pager and wires up the search bar. For ALL and
 * WALKTHROUGH, a submitted query becomes the view model's keyword; for GAME_REVIEW it opens an
 * external results page through the router instead. Tab selection is forwarded to the view model,
 * and reselecting a tab scrolls its list back to the top. The Launcher companion builds every
 * intent, and newUrlSchemeIntent can add a word that is typed in and searched at start.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TabSearchBinding
import java.io.Serializable
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import app.viewpager.enlargeTouchSlop
import app.viewpager.findFragmentByItemId

/**
 * 検索画面
 */
@AndroidEntryPoint
class SearchActivity : SearchActivityHiltBase() {

    /**
     * 検索画面のタイプ
     */
    enum class SearchPageType {
        ALL,
        WALKTHROUGH,
        GAME_REVIEW
    }

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var router: ScreenRouter

    private lateinit var binding: TabSearchBinding
    /**
     * Scoped to this activity by viewModels and created on its first access in onCreate.
     */
    private val searchViewModelLazy by viewModels<SearchViewModel>()
    private lateinit var searchPageType: SearchPageType
    /**
     * Null when the extra is absent or is not a CustomUrlScheme.Search, because of the safe cast;
     * only newUrlSchemeIntent puts this extra.
     */
    private val searchUrlSchemeLazy by lazy {
        intent.getParcelableExtra<Parcelable>(EXTRA_SEARCH_URL_SCHEME) as? CustomUrlScheme.Search
    }
    /**
     * Last text reported by onQueryTextChange, kept so that a change from non-empty to empty can
     * be detected.
     */
    private var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an intent built by Launcher: without the extra, the non-null cast throws.
        searchPageType = intent.getSerializableExtra(SEARCH_PAGE_TYPE) as SearchPageType
        // Set before observeViewModel subscribes, so the view model knows the page type before it
        // is asked for targets.
        searchViewModelLazy.setSearchPageType(searchPageType)
        binding = DataBindingUtil.setContentView(this, R.layout.search)

        setupToolbar()
        observeViewModel()
        // The word is shown with submit set to false, so no submit callback runs, and the search
        // is started directly on the view model.
        searchUrlSchemeLazy?.getWord()?.let{
            binding.searchView.setQuery(it, false)
            searchViewModelLazy.search(it)
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    private fun observeViewModel() {
        // Each non-null targets value rebuilds the pager and re-registers the query listener; a
        // null value is ignored.
        searchViewModelLazy.targets.observe(this, FunctionObserver {
            it?.let {
                setupViewPager(it)
                setupSearchView()
            }
        })
    }

    /**
     * 検索バーの設定
     */
    private fun setupSearchView() {
        binding.searchView.apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        // GAME_REVIEW never changes the view model keyword; the query is
                        // URI-encoded into the page link, so "a b" becomes "a%20b".
                        when (searchPageType) {
                            SearchPageType.GAME_REVIEW -> {
                                router.openUrlOrWebView(
                                    this@SearchActivity,
                                    "https://search.example/gamesearch/result?keyword=${Uri.encode(it)}&releaseStatus=all&sortType=sort_keyword"
                                )
                            }
                            else -> {
                                searchViewModelLazy.setKeyword(it)
                                clearFocus()
                            }
                        }
                    }
                    // Returning false leaves SearchView's default submit handling in place.
                    return false
                }

                /**
                 * edtTextのxボタン押下で空にする場合を補足
                 */
                override fun onQueryTextChange(newText: String?): Boolean {
                    // キーワードが空になった場合は、空でリロードしておく
                    if (keyword.isNotEmpty() && newText.isNullOrEmpty()) {
                        searchViewModelLazy.setKeyword("")
                    }

                    // A null newText leaves the stored keyword unchanged.
                    newText?.let { keyword = it }

                    return false
                }
            })

            // search_src_text is the EditText inside the appcompat SearchView; it is restyled here
            // and given focus.
            val searchEditText = findViewById<EditText>(R.id.search_src_text)
            TextViewCompat.setTextAppearance(searchEditText, R.style.SearchEditTextStyle)
            searchEditText.setHintTextColor(ContextCompat.getColor(this@SearchActivity, R.color.colorTextHint))
            searchEditText.setTextColor(ContextCompat.getColor(this@SearchActivity, R.color.colorTextBasic))
            searchEditText.requestFocus()
        }
    }

    /**
     * タブを設定
     */
    private fun setupViewPager(targets: SearchTargets) {
        // 1. adapter
        class PagerAdapter : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            /**
             * One page per target, in the same order as targets.list.
             */
            override fun getItemCount(): Int = targets.list.size

            override fun createFragment(position: Int): Fragment {
                val target = targets.list[position]
                // The page type is checked first; only WALKTHROUGH looks at each target's type,
                // while ALL and GAME_REVIEW use one fragment class for every tab.
                return when (searchPageType) {
                    SearchPageType.ALL -> NormalSearchListFragment.newInstance()
                    SearchPageType.GAME_REVIEW -> GameReviewSearchListFragment.newInstance()
                    SearchPageType.WALKTHROUGH -> {
                        when (target.type) {
                            SearchTargetType.ALL -> {
                                AllGameSearchListFragment.newInstance()
                            }
                            SearchTargetType.SELECTED_GAME -> {
                                SelectedGameSearchListFragment.create()
                            }
                            SearchTargetType.GAME_REVIEW -> {
                                // A WALKTHROUGH target list must not contain GAME_REVIEW; building
                                // such a page throws IllegalStateException.
                                error("The target GAME_REVIEW should not appears in WALKTHROUGH page!")
                            }
                        }
                    }
                }
            }
        }

        // 2. タブ

        val pagerAdapter = PagerAdapter()
        binding.viewPager.adapter = pagerAdapter
        // Set after the adapter is attached; defaultIndex is expected to index into targets.list.
        binding.viewPager.currentItem = targets.defaultIndex
        binding.viewPager.enlargeTouchSlop()
        // With a single target the tab strip is hidden and no listener is added, so the tabs never
        // call selectTarget.
        if (targets.list.size == 1) {
            binding.tabLayout.hide()
        } else {
            // Titles come from each target's getTitle in list order, so tab positions match pager
            // positions.
            binding.tabLayout.setupWithTitles(
                binding.viewPager, targets.list.map { it.getTitle(binding.tabLayout.resources) }
            )

            // 2-1. タブ選択イベント
            binding.tabLayout.addOnTabSelectedListener(
                TabSelectionListener(pagerAdapter, this)
            )
        }
    }

    /**
     * A nested class reaching the activity's private view model through the activity reference it
     * is given.
     */
    class TabSelectionListener(private val adapter: FragmentStateAdapter, val activity: SearchActivity) :
        TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
            val fragmentManager = activity.supportFragmentManager
            // If no fragment is found at this position, or it is not a BaseSearchListFragment,
            // reselection does nothing.
            val fragment = adapter.findFragmentByItemId(fragmentManager, tab.position)
            (fragment as? BaseSearchListFragment)?.scrollToTop()
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The tab position is passed on as the index into the target list.
            activity.searchViewModelLazy.selectTarget(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * ツールバーを設定
     */
    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            closeOnNavigate(it)
        }
    }

    private fun closeOnNavigate(view: View) {
        // Closes the screen when the toolbar's navigation button is pressed.
        finish()
    }

    private fun trackScreen() {
        // Runs from onResume, so the screen is tracked again each time it returns to the
        // foreground.
        tracking.screenTracking.trackSearchScreen(this)
    }

    companion object Launcher {

        internal fun newAllIntent(context: Context): Intent {
            return createIntent(context, SearchPageType.ALL)
        }

        fun newWalkthroughIntent(context: Context): Intent {
            return createIntent(context, SearchPageType.WALKTHROUGH)
        }

        fun newGameReviewIntent(context: Context): Intent {
            return createIntent(context, SearchPageType.GAME_REVIEW)
        }

        private fun createIntent(context: Context, type: SearchPageType): Intent =
            Intent(context, SearchActivity::class.java).apply {
                // Stored as Serializable and read back with getSerializableExtra in onCreate.
                putExtra(SEARCH_PAGE_TYPE, type as Serializable)
            }

        private const val SEARCH_PAGE_TYPE = "SearchPageType"

        private const val EXTRA_SEARCH_URL_SCHEME = "EXTRA_SEARCH_URL_SCHEME"

        internal fun newUrlSchemeIntent(context: Context, searchUrlScheme: CustomUrlScheme.Search): Intent {
            // URL-scheme launches always use the ALL page type.
            return newAllIntent(context).apply {
                putExtra(EXTRA_SEARCH_URL_SCHEME, searchUrlScheme)
            }
        }
    }
}
