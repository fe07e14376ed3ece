/*
 * Shows the walkthrough pages for one game as tabs in a ViewPager2. The game comes from the
 * arguments, from the presenter's stored game, or from a walkthrough id in a URL scheme, and it is
 * resolved in onCreate before any state restore. onViewCreated attaches the presenter, installs a
 * progress child fragment and asks the presenter to load the pick-up pages. A loaded list goes
 * through showPages, which builds the adapter, hides the progress view and picks the first tab.
 * The file also runs two one-time onboarding overlays, each tied to an AppConfig flag, and a wipe
 * ad that is preloaded on every resume until the user closes it.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import databinding.TabPagerBinding
import app.util.dpToPx
import keyboard.KeyboardUtils
import app.viewpager.findFragmentByItemId
import app.image.loadRoundedImageWithCorner
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import androidx.core.view.isVisible
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.wipe.ADGWipe
import com.socdm.d.adgeneration.wipe.ADGWipeListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.domain.model.url.scheme.WalkthroughTopUrl
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameWebViewEntity
import jp.veldalix.gamewith.presentation.screen.OnNavigationClickListener
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.webview.WalkthroughGameWebViewFragment2
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.collections.ArrayList

/**
 * The host activity must implement WalkthroughOnBoardingListener. showPages, showError and
 * setProgressVisible are public; setProgressVisible needs the progress fragment from
 * onViewCreated.
 */
@AndroidEntryPoint
class WalkthroughGameFragment :
    WalkthroughGameFragmentBase(),
    OnResetScrollListener,
    OnBackPressedListener {
    @Inject
    lateinit var presenter: WalkthroughGamePresenter

    /**
     * This is null for fragments built by createFromUrlScheme, because only create puts this key.
     */
    private val displayGame by lazy {
        arguments?.getParcelable<Game>(WALKTHROUGH_DISPLAY_GAME)
    }
    /**
     * This is null for fragments built by create; only createFromUrlScheme sets it.
     */
    private val walkthroughUrlScheme by lazy {
        arguments?.getParcelable<CustomUrlScheme.Walkthrough>(ARGS_WALKTHROUGH_URL_SCHEME)
    }
    /**
     * It stays null until the first showPages, so until then showProgress's clearPages call is
     * skipped by the safe call.
     */
    private var pagerAdapter: WalkthroughGamePagerAdapter? = null
    private lateinit var binding: TabPagerBinding
    private lateinit var listener: WalkthroughOnBoardingListener
    /**
     * Holds the Bundle from onViewCreated until the first showPages reads the saved tab and sets
     * it to null, so later reloads don't reapply an old tab.
     */
    private var savedState: Bundle? = null

    /**
     * Assigned in addProgressFragment; calling setProgressVisible before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressFragment: WalkthroughGameWebViewFragment2
    /**
     * Set in onCreate and read by findTargetIndex; showPages clears it after use, so only the
     * first page load honours a requested page.
     */
    private var displayPage: String? = null
    /**
     * Pixel size read in onViewCreated; it is 0 before that.
     */
    private var iconSize = 0
    /**
     * True when the restored Bundle belongs to a different game id; onViewCreated then drops the
     * ViewPager's saved view state.
     */
    private var gameChanged = false
    private var wipe: ADGWipe? = null
    /**
     * Once set by onCloseWipe, onResume no longer installs a listener or preloads the ad.
     */
    private var wipeClosed = false

    private var selectedGame: Game = Game.empty

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without this interface fails fast here, before any onboarding callback can be
        // needed.
        listener = if (context is WalkthroughOnBoardingListener) {
            context
        } else {
            throw ClassCastException(
                "you should implement GameSelectedOnBoardingListener first."
            )
        }
    }

    /**
     * selectedGame is resolved before handleSavedState, because that method compares ids. Both
     * steps run before super.onCreate, which receives the same Bundle with any keys
     * handleSavedState removed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        displayPage = arguments?.getString(WALKTHROUGH_DISPLAY_PAGE)
        // A game passed in the arguments wins and is persisted. Otherwise the presenter's stored
        // game is used, falling back to Game.empty.
        displayGame?.let {
            selectedGame = it
            presenter.saveGame(selectedGame)
        } ?: run {
            selectedGame = presenter.selectedGame ?: Game.empty
        }
        handleSavedState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_game, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches attachView in setupPresenter; a recreated view attaches again in onViewCreated.
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // The listener is cleared before dismissing so a late onReceiveAd cannot show the ad while
        // paused. onResume installs a fresh listener.
        wipe?.setAdListener(null)
        wipe?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // This runs when the status still needs showing and onBoardingLayout is not visible.
        // hideDrawerOnBoarding calls markShowed, so the check fails on later resumes.
        val drawerOnBoardingStatus = AppConfig.WalkthroughDrawerOnBoardingStatus
        if (drawerOnBoardingStatus.isNeedShow() && !isDrawerOnBoardingVisible()) {
            bindOnBoardingClicks()
            hideDrawerOnBoarding()
        }
        // wipe is created in onViewCreated, which runs before the first onResume. onCloseWipe also
        // nulls the field, so later resumes skip the ad entirely.
        if (!wipeClosed) {
            wipe?.setAdListener(object : ADGWipeListener() {
                override fun onReceiveAd() {
                    wipe?.show()
                }

                override fun onCloseWipe() {
                    wipeClosed = true
                    wipe?.setAdListener(null)
                    wipe = null
                }
            })
            wipe?.preload()
        }
    }

    /**
     * Saves the current page entity and the game id, which handleSavedState and showPages read
     * back. Example: viewing tab 2 of game 10 stores items[2] and 10.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The safe cast yields null before any adapter exists, and then no tab is saved.
        val adapter = binding.viewPager.adapter as? WalkthroughGamePagerAdapter
        val previousTab = adapter?.getPage(binding.viewPager.currentItem)
        previousTab?.let {
            outState.putSerializable(SAVE_INSTANCE_PREVIOUS_TAB, it)
        }
        outState.putInt(SAVE_STATE_PREVIOUS_GAME_ID, selectedGame.id.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // gameChanged was computed in onCreate. Deleting the ViewPager's entry from the view-state
        // SparseArray keeps it from restoring the previous game's position.
        if (gameChanged) {
            // 保存されるBundleからViewPagerの状態を消す
            (savedInstanceState?.get("android:view_state") as? SparseArray<*>)?.let {
                it.delete(binding.viewPager.id)
            }
        }

        savedState = savedInstanceState
        iconSize = resources.getDimensionPixelSize(R.dimen.common_navigation_icon_side_size)
        // The presenter is attached and the progress fragment is added before loadPage, because
        // loadPage calls the presenter and showProgress needs progressFragment.
        setupPresenter()
        addProgressFragment()

        // The game is fetched by walkthrough id through a callback; a null game leaves the toolbar
        // unset and loads nothing. On success, the saved state is rechecked against the new id.
        walkthroughUrlScheme?.getWalkthroughId()?.let {
            presenter.getGame(it) { game ->
                game?.run {
                    selectedGame = game
                    presenter.saveGame(selectedGame)
                    loadPage(game.id.value.toString())
                    handleSavedState(savedInstanceState)
                    setupToolbarMenu()
                    observeFavoriteState()
                }
            }
        } ?: run {
            loadPage()
            setupToolbarMenu()
            observeFavoriteState()
        }

        // setupIconOnBoarding binds the clicks, then hideIconOnBoarding shows onBoardingLayout and
        // clears the flag, so a later view creation skips this.
        if (AppConfig.WalkthroughIconOnBoardingFlag.isIconOnBoardingNeeded()) {
            setupIconOnBoarding()
            hideIconOnBoarding()
        }

        // A new ad is made for each view and is only preloaded in onResume; its bottom margin is
        // 48dp.
        wipe = ADGWipe(requireActivity()).apply {
            setLocationId("YOUR_ADG_LOCATION_ID")
            setPosition(ADGConsts.ADGWipePosition.BOTTOM_RIGHT)
            setMarginBottom(requireContext().dpToPx(48).toInt())
        }
    }

    // ページ切り替え時にキーボードを隠す
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                activity?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }

    // 子Fragmentからの再読み込み要求を受け取る
    private fun setupPresenter() {
        presenter.attachView(this)
        childFragmentManager.setFragmentResultListener(
            "walkthrough_game_progress_reload",
            viewLifecycleOwner
        ) { _, _ ->
            loadPage()
        }
    }

    /**
     * Called from onCreate and again after a URL-scheme game fetch. getInt returns 0 when the key
     * is missing. Example: saved id 10 with selected id 12 sets gameChanged and removes both the
     * child-fragment state and the saved tab from this Bundle.
     */
    private fun handleSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        val previousGameId = savedInstanceState.getInt(SAVE_STATE_PREVIOUS_GAME_ID)
        if (previousGameId != selectedGame.id.value) {
            gameChanged = true
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove(SAVE_INSTANCE_PREVIOUS_TAB)
        } else {
            gameChanged = false
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires.
     */
    private val gameSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGameSelected(it)
        }

    /**
     * If the result has no data or no "key_selected_game" extra, such as on cancel, nothing
     * changes.
     */
    private fun onGameSelected(result: ActivityResult) {
        result.data?.run {
            val game: Game? = getParcelableExtra<Game>("key_selected_game")
            game?.let {
                presenter.saveGame(it)
                applySelectedGame(it)
            }
        }
    }

    /**
     * Unlike loadPage, this does not hide the tab layout. The subtitle and icon update at once,
     * before the pages arrive.
     */
    private fun applySelectedGame(game: Game) {
        Logger2.verbose("### 選択されたゲーム情報を設定する:[$game] ###")
        this.selectedGame = game
        showProgress()
        presenter.loadPickUpGames(selectedGame.id.value.toString())
        updateNavigationIcon()
    }

    /**
     * inflateMenu appends items, and each view creation path calls this once. The point icon first
     * follows presenter.canEarnPoint(): true picks the disable drawable. earnPointLiveData updates
     * it later.
     */
    private fun setupToolbarMenu() {
        binding.toolbar.inflateMenu(R.menu.top_nav_walkthrough_game)
        binding.toolbar.menu.also { menu ->
            menu.findItem(R.id.action_search).actionView?.setOnClickListener {
                openSearch()
            }
            menu.findItem(R.id.action_nav_drawer).actionView?.setOnClickListener {
                openNavigationDrawer()
            }
            menu.findItem(R.id.action_favorite).run {
                val view = actionView
                view?.setOnClickListener { openEarnPoint() }
                view?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                    if (presenter.canEarnPoint()) {
                        R.drawable.ic_navbar_point_earning_disable
                    } else {
                        R.drawable.ic_navbar_point_earning
                    }
                )
            }
        }
        binding.navigationIcon.setOnClickListener { openGameSelect() }
        updateNavigationIcon()
    }

    /**
     * Null values are ignored; true maps to the disable drawable and false to the earning
     * drawable, the same mapping setupToolbarMenu uses.
     */
    private fun observeFavoriteState() {
        presenter.earnPointLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver {
                it?.let {
                    binding.toolbar.menu.findItem(R.id.action_favorite).actionView
                        ?.findViewById<ImageView>(R.id.icon)?.setImageResource(
                        if (it) {
                            R.drawable.ic_navbar_point_earning_disable
                        } else {
                            R.drawable.ic_navbar_point_earning
                        }
                    )
                }
            }
        )
    }

    /**
     * Loads a square icon of iconSize with 8dp corners on every corner, caching the source data on
     * disk. It relies on iconSize from onViewCreated.
     */
    private fun updateNavigationIcon() {
        binding.subtitle.text = getString(R.string.walkthrough_game_subtitle, selectedGame.shortName.value)
        val context = binding.toolbar.context
        binding.navigationIcon.loadRoundedImageWithCorner(
            selectedGame.iconUrl.toString(),
            iconSize,
            iconSize,
            context.dpToPx(8).toInt(),
            0,
            RoundedCornersTransformation.CornerType.ALL,
            DiskCacheStrategy.DATA
        )
    }

    private fun openSearch() {
        this.startActivity(SearchActivity.Launcher.newWalkthroughIntent(requireContext()))
    }

    /**
     * This does nothing when the activity doesn't implement OnNavigationClickListener.
     */
    private fun openNavigationDrawer() {
        (requireActivity() as? OnNavigationClickListener)?.onNavigationClick()
    }

    private fun openEarnPoint() {
        requireContext().startActivity(EarnPointActivity.createIntent(requireContext()))
    }

    private fun openGameSelect() {
        val intent = SelectWalkthroughGameActivity.createIntent(requireContext())
        gameSelectLauncher.launch(intent)
    }

    /**
     * The default argument is evaluated at each call, so it uses the current selectedGame. The
     * tabs stay hidden and the progress view stays shown until showPages.
     */
    private fun loadPage(gameId: String = selectedGame.id.value.toString()) {
        binding.tabLayout.setVisible(false)
        showProgress()
        presenter.loadPickUpGames(gameId)
    }

    /**
     * A new progress fragment replaces the content of R.id.frame on each view creation.
     * commitAllowingStateLoss lets this commit even after state has been saved.
     */
    private fun addProgressFragment() {
        progressFragment = WalkthroughGameWebViewFragment2()
        childFragmentManager.beginTransaction()
            .replace(R.id.frame, progressFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Clearing the old pages keeps the previous game's pages from showing behind the progress
     * view.
     */
    private fun showProgress() {
        setProgressVisible(true)
        binding.frame.visibility = View.VISIBLE
        pagerAdapter?.clearPages()
    }

    fun setProgressVisible(visible: Boolean) {
        progressFragment.showProgress(visible)
    }

    private fun hideProgress() {
        setProgressVisible(false)
        binding.frame.visibility = View.GONE
    }

    /**
     * webviewとviewpagerの紐づけ
     **/
    fun showPages(items: ArrayList<PickUpGameWebViewEntity>) {
        // When the activity is gone or finishing, or the list is empty, the method returns and the
        // progress view stays up.
        if (activity == null || requireActivity().isFinishing || items.size <= 0) return

        Logger2.verbose("### pages:[$items] ###")
        binding.tabLayout.setVisible(true)
        hideProgress()

        // A new adapter is built on every load, and user swiping is turned off.
        pagerAdapter = WalkthroughGamePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).also {
            it.setGameAndPages(selectedGame, items)
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false

        val walkthrough = walkthroughUrlScheme
        var shouldBeSelectTabPosition: Int
        // The target is computed before displayPage is cleared, because findTargetIndex reads it.
        val selectedItem = findTargetIndex(items, walkthrough)
        displayPage = null

        val previousTab: PickUpGameWebViewEntity? = savedState?.getSerializable(SAVE_INSTANCE_PREVIOUS_TAB) as? PickUpGameWebViewEntity

        // 保存状態からタブをセットする
        savedState = null
        // The tab is matched by url, so the saved tab wins only if its url is still among the new
        // items.
        shouldBeSelectTabPosition = items.indexOfFirst { it.url == previousTab?.url }
        Logger2.verbose("shouldBeSelectTabPosition:$shouldBeSelectTabPosition")

        // 保存状態に移動先のタブ情報があれば、そのタブに移動する。無ければ、itemsの保存情報の中で遷移先を見つける
        if (shouldBeSelectTabPosition >= 0) {
            binding.viewPager.currentItem = shouldBeSelectTabPosition
        } else if (items.size > 1) {
            binding.viewPager.currentItem = selectedItem
        }
        Logger2.verbose("Init scrollable tab position:" + binding.viewPager.currentItem)

        // タブのタイトルをセットする
        binding.tabLayout.setupWithTitles(binding.viewPager, items.map { it.title })

        // ページ切り替え時にキーボードを隠す
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * The checks run in order: the news flag by title, the summary flag by url, then displayPage
     * (the top scheme matches any valid top url, anything else an exact url). After that the
     * sample game prefers its schedule page, and every other game gets the first top page. The
     * result is -1 when nothing matches.
     */
    private fun findTargetIndex(items: ArrayList<PickUpGameWebViewEntity>, walkthrough: CustomUrlScheme.Walkthrough?): Int =
        when {
            walkthrough?.isNews == true -> items.indexOfFirst { it.title == "ニュース" }
            walkthrough?.isSummary == true -> items.indexOfFirst { it.url == "gamewith://walkthrough_summary" }
            displayPage != null && displayPage!!.isNotEmpty() -> {
                when {
                    displayPage == TOP_PAGE_URL_SCHEME -> {
                        items.indexOfFirst { WalkthroughTopUrl.isValid(it.url) }
                    }
                    else -> {
                        items.indexOfFirst { it.url == displayPage }
                    }
                }
            }
            // Falls back to the first valid top url when the sample game has no schedule page.
            selectedGame.id == Game.sample.id -> {
                items.indexOfFirst { it.url == "gamewith://monst_schedule" }.takeUnless { it == -1 }
                    ?: items.indexOfFirst { WalkthroughTopUrl.isValid(it.url) }
            }
            else -> {
                items.indexOfFirst { WalkthroughTopUrl.isValid(it.url) }
            }
        }

    fun showError(error: CommonErrorEntity, requestCode: Int, errorCode: Int, errorProdCode: Int) {
        CmnErrorDialog.newInstance(error, requestCode, errorCode, errorProdCode).show(childFragmentManager, "CmnErrorDialog")
    }

    // 表示中のページを一番上にスクロールさせる
    override fun onResetScroll() {
        // binding is checked because this can be called before onCreateView. The scroll reset goes
        // to the current page's fragment, and the app bar expands without animation.
        if (!isDetached && this::binding.isInitialized) {
            val adapter = binding.viewPager.adapter as? WalkthroughGamePagerAdapter ?: return
            val fragment = adapter.findFragmentByItemId(childFragmentManager, binding.viewPager.currentItem)
            if (fragment is OnResetScrollListener) {
                fragment.onResetScroll()
            }
            binding.appBar.setExpanded(true, false)
        }
    }

    /**
     * any stops at the first child that consumes the event. It returns false when no child
     * implements OnBackPressedListener or none consumes it.
     */
    override fun onBackPressed(): Boolean {
        return childFragmentManager.fragments.filterIsInstance<OnBackPressedListener>().any { it.onBackPressed() }
    }

    /**
     * onCompleted follows the calls that show an overlay and clear its flag, onDrawerDismissed
     * follows the calls that hide one, and onNextStep follows the icon click.
     */
    interface WalkthroughOnBoardingListener {
        fun onNextStep()
        fun onDrawerDismissed()
        fun onCompleted()
    }

    /**
     * This reads onBoardingLayout's visibility, which the onResume check uses.
     */
    private fun isDrawerOnBoardingVisible(): Boolean = binding.onBoardingLayout.isVisible

    private fun showDrawerOnBoardingAndNotify() {
        binding.drawerOnBoardingLayout.hide()
        listener.onDrawerDismissed()
    }

    /**
     * markShowed persists the status, so onResume skips this on later resumes.
     */
    private fun hideDrawerOnBoarding() {
        binding.drawerOnBoardingLayout.show()
        AppConfig.WalkthroughDrawerOnBoardingStatus.markShowed()
        listener.onCompleted()
    }

    /**
     * The icon advances to the next step; a click on the layout only dismisses it.
     */
    private fun bindOnBoardingClicks() {
        binding.icon.setOnClickListener { onOnBoardingNextClicked() }
        binding.drawerOnBoardingLayout.setOnClickListener { onOnBoardingDismissClicked() }
    }

    private fun hideIconOnBoardingAndNotify() {
        binding.onBoardingLayout.hide()
        listener.onDrawerDismissed()
    }

    /**
     * Loads the same rounded icon as updateNavigationIcon, using the iconSize set earlier in
     * onViewCreated.
     */
    private fun setupIconOnBoarding() {
        val context = requireContext()
        binding.actionIconTwo.setOnClickListener { onSelectGameClicked() }
        binding.onBoardingLayout.setOnClickListener { onIconOnBoardingDismissClicked() }
        binding.navigationIcon.loadRoundedImageWithCorner(
            selectedGame.iconUrl.toString(),
            iconSize,
            iconSize,
            context.dpToPx(8).toInt(),
            0,
            RoundedCornersTransformation.CornerType.ALL,
            DiskCacheStrategy.DATA
        )
    }

    private fun onIconOnBoardingDismissClicked() {
        hideIconOnBoardingAndNotify()
    }

    private fun hideIconOnBoarding() {
        binding.onBoardingLayout.show()
        AppConfig.WalkthroughIconOnBoardingFlag.setIconOnBoardingNeeded(false)
        listener.onCompleted()
    }

    /**
     * The overlay hides at once; the chosen game arrives later through gameSelectLauncher.
     */
    private fun onSelectGameClicked() {
        val intent = SelectWalkthroughGameActivity.createIntent(requireContext())
        gameSelectLauncher.launch(intent)
        hideIconOnBoardingAndNotify()
    }

    /**
     * The overlay is dismissed and reported before onNextStep is sent.
     */
    private fun onOnBoardingNextClicked() {
        showDrawerOnBoardingAndNotify()
        listener.onNextStep()
    }

    private fun onOnBoardingDismissClicked() {
        showDrawerOnBoardingAndNotify()
    }

    companion object Factory2 {
        private const val WALKTHROUGH_DISPLAY_GAME = "WALKTHROUGH_DISPLAY_GAME"
        private const val WALKTHROUGH_DISPLAY_PAGE = "WALKTHROUGH_DISPLAY_PAGE"
        private const val ARGS_WALKTHROUGH_URL_SCHEME = "ARGS_WALKTHROUGH_URL_SCHEME"
        private const val SAVE_INSTANCE_PREVIOUS_TAB = "SAVE_INSTANCE_PREVIOUS_TAB"
        private const val SAVE_STATE_PREVIOUS_GAME_ID = "SAVE_STATE_PREVIOUS_GAME_ID"
        private const val TOP_PAGE_URL_SCHEME = "gamewith://walkthrough_top"

        /**
         * displayPage may be null; getString then returns null, and findTargetIndex skips its
         * branch.
         */
        fun create(game: Game, displayPage: String? = null): WalkthroughGameFragment =
            WalkthroughGameFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(WALKTHROUGH_DISPLAY_GAME, game)
                    putString(WALKTHROUGH_DISPLAY_PAGE, displayPage)
                }
            }

        /**
         * No game goes into the arguments, so onCreate uses the presenter's stored game until
         * onViewCreated fetches one by walkthrough id.
         */
        fun createFromUrlScheme(walkthroughUrlScheme: CustomUrlScheme.Walkthrough): WalkthroughGameFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARGS_WALKTHROUGH_URL_SCHEME, walkthroughUrlScheme)

            val fragment = WalkthroughGameFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
