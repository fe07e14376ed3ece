/*
 * Hosts the app's bottom-tab screens and a right-side drawer menu, keeping one fragment per tab in
 * a shared container and routing incoming transitions and URLs to the matching tab or activity.
 * onCreate binds the layout, attaches the presenter, handles any transition extra, then selects
 * the presenter's initial tab and adds the drawer menu. onNewIntent feeds later transitions
 * through the same handleTransition and handleUrl path. Every tab change ends in activateTab
 * followed by replaceFragment. currentTag, set in activateTab, is the shared state that selectTab,
 * onBackPressed and refreshNotificationsWebView read to find the visible tab.
 */
package jp.veldalix.gamewith.presentation.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.databinding.DrawerLayoutBinding
import app.dialog.FeedbackDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.domain.model.url.webpage.LobbyWebPageUrl
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.support.v4.widget.SimpleDrawerListener
import jp.veldalix.gamewith.internal.extensions.android.webkit.WebViewUtils
import jp.veldalix.gamewith.internal.preferences.AppConfig.WalkthroughAnnouncementUnreadCount
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.screen.gamereview.GameReviewFragment
import jp.veldalix.gamewith.presentation.screen.notifications.NotificationsFragment
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.profile.ProfileFragment
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.screen.sidemenu.right.RightSideMenuFragment
import jp.veldalix.gamewith.presentation.screen.sns.SnsFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.WalkthroughGameFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.onboarding.WalkthroughGameOnBoardingFragment
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import jp.veldalix.gamewith.presentation.view.keyboard.KeyboardVisibilityDetector
import jp.veldalix.gamewith.presentation.view.navigation.view.CustomBottomNavigationView
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreActivity
import keyboard.KeyboardUtils
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import app.url.GameDbUrl
import app.url.PcUrl
import app.url.Ps4Url
import app.url.Ps5Url
import app.url.SwitchUrl

/**
 * Receives bottom-tab clicks, navigation-button clicks, drawer events and walkthrough onboarding
 * callbacks. Hilt injects the fields during super.onCreate, so no field initializer may use them.
 */
@AndroidEntryPoint
class MainActivity :
    MainActivityBase(),
    CustomBottomNavigationView.TabClickListener,
    OnNavigationClickListener,
    SimpleDrawerListener,
    WalkthroughGameFragment.WalkthroughOnBoardingListener {

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var stayLogManager: StayLogManager

    @Inject
    lateinit var adManager: AdContainerManager

    @Inject
    lateinit var screenRouter: ScreenRouter

    /**
     * Set in onCreate before any other method touches views; every drawer, tab and badge method
     * reads it, so none of them may run before setContentView.
     */
    private lateinit var binding: DrawerLayoutBinding

    /**
     * Key of the tab last passed to activateTab, and also the fragment's tag in the container. It
     * is empty until the first tab is shown, so the first selectTab always takes the switching
     * path.
     */
    private var currentTag = ""

    // Android 13以降のパーミッションリクエスト用
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    /**
     * ボトムナビゲーションの表示、非表示を制御
     */
    private fun setUpBottomTabVisibility() {
        // ボトムナビゲーションの初期化
        binding.bottomNavigation.setTabLayout(this)
        // キーボードの表示/非表示の変更を監視し、bottomNavigation の表示を切り替える
        KeyboardVisibilityDetector.register(
            activity = this,
            onChange = { visible ->
                if (visible) {
                    // The nav bar is hidden while the soft keyboard is visible and shown again
                    // each time the keyboard goes away.
                    binding.bottomNavigation.hide()
                } else {
                    binding.bottomNavigation.show()
                }
            }
        )
    }

    /**
     * 攻略・予想・評価タブを押したときに呼ばれる
     */
    private fun showGameReviewTab(
        isReload: Boolean,
        type: GameReview.Type? = null,
    ) {
        // Returns before activateTab when isInjectionLocked() is true, so neither currentTag nor
        // the nav bar changes; the same guard opens each show*Tab method.
        if (isInjectionLocked()) return
        val bottomTab = BottomTabType.GAME_REVIEW
        activateTab(bottomTab)
        // A null type is passed through to GameReviewFragment.newInstance. When the tab already
        // exists and isReload is false, this new instance goes unused and the existing fragment is
        // shown instead.
        replaceFragment(bottomTab.key, GameReviewFragment.newInstance(type), isReload)
    }

    /**
     * モンスト マルチ
     * マルチプレイ参加コード処理
     */
    private fun showMonstMultiParticipation() {
        // Recreates the walkthrough tab for Game.sample because isReload is true, then records the
        // event through the presenter; handleUrl also reaches this for lobby URLs.
        showWalkthroughTab(isReload = true, game = Game.sample, sourceDetail = "gamewith://monst_multi")
        presenter.trackMonstMultiParticipation()
    }

    /**
     * モンスト マルチ募集
     */
    private fun showMonstMultiRecruit() {
        showWalkthroughTab(isReload = true, game = Game.sample, sourceDetail = "gamewith://monst_multi")
        presenter.trackMonstMultiRecruit()
        // Recruit differs from participation only in its tracking call and in this activity, which
        // is started over the freshly shown walkthrough tab.
        startActivity(Intent(this@MainActivity, MonstMultiRecruitActivity::class.java))
    }

    /**
     * おしらせタブを押したときに呼ばれる
     */
    private fun showNotificationsTab(
        isReload: Boolean,
        notifications: CustomUrlScheme.Notifications? = null,
    ) {
        if (isInjectionLocked()) return
        val bottomTab = BottomTabType.NOTIFICATIONS
        activateTab(bottomTab)
        // selectTab and refreshNotificationsWebView leave notifications null, so the fragment is
        // created without a scheme.
        replaceFragment(bottomTab.key, NotificationsFragment.newInstance(notifications), isReload)
    }

    /**
     * プロフィールタブを押したときに呼ばれる
     */
    private fun showProfileTab(isReload: Boolean) {
        if (isInjectionLocked()) return
        val bottomTab = BottomTabType.PROFILE
        activateTab(bottomTab)
        replaceFragment(bottomTab.key, ProfileFragment(), isReload)
    }

    /**
     * PUSH通知の投稿への導線処理
     */
    private fun openPushPost(push: PushEntity) {
        val type = push.data.content
        // Only comment and reply-comment contents open a screen; any other push content is dropped
        // with no action.
        if (type.isCommentType() || type.isReplyCommentType()) {
            val i = Intent(this@MainActivity, PostDetailActivity::class.java).apply {
                // The extras are keyed by these literal strings, so whatever reads them must use
                // the same keys.
                putExtra("PushCall", true)
                putExtra("PushEntity", push)
            }
            startActivity(i)
        }
    }

    /**
     * SNSタブを押したときに呼ばれる
     */
    private fun showSnsTab(isReload: Boolean) {
        if (isInjectionLocked()) return
        val bottomTab = BottomTabType.SNS
        activateTab(bottomTab)
        replaceFragment(bottomTab.key, SnsFragment(), isReload)
    }

    /**
     * 攻略タブを押したときに呼ばれる
     */
    private fun showWalkthroughTab(
        isReload: Boolean,
        game: Game? = null,
        sourceDetail: String? = null,
        walkthrough: CustomUrlScheme.Walkthrough? = null,
    ) {
        if (isInjectionLocked()) return
        val bottomTab = BottomTabType.WALKTHROUGH
        activateTab(bottomTab)
        val hasGame = presenter.hasGame
        // Choice order is an explicit game first, then a walkthrough scheme carrying an id, then
        // onboarding when the presenter reports no game, else the default fragment. Example: a
        // walkthrough scheme whose getWalkthroughId() is null, with a game selected, yields a
        // plain WalkthroughGameFragment.
        replaceFragment(
            bottomTab.key,
            when {
                // ゲーム指定で表示
                game != null -> WalkthroughGameFragment.create(game, sourceDetail)
                // カスタムスキームから表示
                walkthrough?.getWalkthroughId() != null -> WalkthroughGameFragment.createFromUrlScheme(walkthrough)
                // ゲーム未選択ならオンボーディングを表示
                hasGame.not() -> WalkthroughGameOnBoardingFragment()
                else -> WalkthroughGameFragment()
            },
            isReload
        )
    }

    private fun closeDrawer() {
        // Close, open, lock, unlock and isDrawerOpen all address the drawer through contentFrame.
        binding.drawerLayout.closeDrawer(binding.contentFrame)
    }

    private fun removeDrawerListener() {
        binding.drawerLayout.removeDrawerListener(this)
    }

    /**
     * 右サイドメニューを準備する
     */
    private fun setUpDrawer() {
        binding.drawerLayout.addDrawerListener(this)
        // Fragmentを右側に追加
        addRightSideMenu()
    }

    /**
     * 右サイドメニュー表示用のFragmentを追加
     * すでに追加済みの場合は何もしない
     */
    private fun addRightSideMenu() {
        // The fragment manager restores the menu fragment on recreation, so looking it up by tag
        // first keeps a second copy from being added. commitAllowingStateLoss lets the add go
        // through even after state was saved, in which case it is not kept in that saved state.
        val fragment = supportFragmentManager.findFragmentByTag("RightSideMenuFragment")
        if (fragment == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.right_side_menu_container,
                    RightSideMenuFragment(),
                    "RightSideMenuFragment"
                )
                .commitAllowingStateLoss()
        }
    }

    private fun isDrawerOpen(): Boolean {
        return binding.drawerLayout.isDrawerOpen(binding.contentFrame)
    }

    private fun isDrawerView(view: View): Boolean {
        // Drawer callbacks fire for any drawer view in the layout; this identity check limits
        // tracking to the contentFrame drawer.
        return view == binding.contentFrame
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(binding.contentFrame)
    }

    private fun handleTransitionIntent(intent: Intent) {
        // The extra is a parcelable MainTransition.From. Without it, the elvis return exits and
        // nothing is handled.
        handleTransition(
            from = intent.getParcelableExtra("EXTRA_TRANSITION") ?: return
        )
    }

    private fun handleUrl(url: String) {
        Logger2.verbose("###### url:" + url + " parse result:" + CustomUrlScheme.GameReview.parse(url))
        // Checks run in a fixed order and the first match returns, except for the selected-game
        // check further down. Custom schemes come first, in this order: walkthrough, game review,
        // notifications, profile.
        val walkthrough = CustomUrlScheme.Walkthrough.parse(url)
        if (walkthrough != null) {
            showWalkthroughTab(isReload = true, walkthrough = walkthrough)
            return
        }
        val reviewUrlScheme = CustomUrlScheme.GameReview.parse(url)
        if (reviewUrlScheme != null) {
            val type = when {
                // A review scheme with none of these flags set falls back to INTEGRATION, the same
                // result as an explicit integration flag.
                reviewUrlScheme.isIntegration -> GameReview.Type.INTEGRATION
                reviewUrlScheme.isApp -> GameReview.Type.APP
                reviewUrlScheme.isPs4 -> GameReview.Type.PS4
                reviewUrlScheme.isPs5 -> GameReview.Type.PS5
                reviewUrlScheme.isSwitch -> GameReview.Type.SWITCH
                reviewUrlScheme.isPc -> GameReview.Type.PC
                else -> GameReview.Type.INTEGRATION
            }
            showGameReviewTab(isReload = true, type = type)
            return
        }

        val notifications = CustomUrlScheme.Notifications.parse(url)
        if (notifications != null) {
            showNotificationsTab(isReload = true, notifications = notifications)
            return
        }

        if (CustomUrlScheme.Profile.parse(url) != null) {
            showProfileTab(isReload = true)
            return
        }

        // The user's own URL goes through selectTab rather than showProfileTab, so stay logging
        // applies. If Profile is already current, the profile is still reloaded because isReload
        // is true.
        if (presenter.isOwnUrl(url)) {
            selectTab(binding.bottomNavigation.getTabView(BottomTabType.PROFILE), isReload = true)
            return
        }

        val game = presenter.game
        // The selected game's walkthrough top is shown only when a game is selected, meaning its
        // id is not GameId.invalid, and the URL is that game's page. There is no return here, so
        // the web URL checks below still run for the same URL.
        if (game.id != GameId.invalid && game.url.value == url) {
            // 選択中のゲームの攻略トップを再生成して表示
            showWalkthroughTab(isReload = true, game = presenter.game, sourceDetail = "gamewith://walkthrough_top")
        }

        // Game DB and per-platform web URLs each map to a review tab type. A URL that matches
        // several checks is taken by the first one.
        if (GameDbUrl.isGameDbUrl(url)) {
            showGameReviewTab(isReload = true, type = GameReview.Type.APP)
            return
        }

        if (Ps4Url.isPs4Url(url)) {
            showGameReviewTab(isReload = true, type = GameReview.Type.PS4)
            return
        }
        if (Ps5Url.isPs5Url(url)) {
            showGameReviewTab(isReload = true, type = GameReview.Type.PS5)
            return
        }
        if (PcUrl.isPcUrl(url)) {
            showGameReviewTab(isReload = true, type = GameReview.Type.PC)
            return
        }
        if (SwitchUrl.isSwitchUrl(url)) {
            showGameReviewTab(isReload = true, type = GameReview.Type.SWITCH)
            return
        }

        // Lobby URLs open Monst multi participation. A URL matching nothing here, including the
        // selected game's page, leaves the tabs unchanged.
        if (LobbyWebPageUrl.isLobby(url)) {
            showMonstMultiParticipation()
        }
    }

    /**
     * 遷移元に応じた画面を表示する
     */
    private fun handleTransition(from: MainTransition.From) {
        // Onboarding transitions carry an inner OnboardingTransition.From that picks a URL,
        // widget, shortcut or push target. Any other inner or outer type is ignored.
        when (from) {
            is MainTransition.From.Onboarding -> when (val fromTransition = from.from) {
                is OnboardingTransition.From.SomethingUrl -> handleUrl(fromTransition.url)
                is OnboardingTransition.From.SearchWidget -> startActivity(SearchActivity.newAllIntent(this))
                is OnboardingTransition.From.MonstMultiRecruitShortcutWidget -> showMonstMultiRecruit()
                is OnboardingTransition.From.MonstMultiParticipationShortcutWidget -> showMonstMultiParticipation()
                is OnboardingTransition.From.AwsSnsPushNotification -> openPushPost(fromTransition.entity)
                is OnboardingTransition.From.NewsWidgetViewMore -> startActivity(NewsWidgetViewMoreActivity.createIntent(this))
                else -> {}
            }

            is MainTransition.From.SomethingUrl -> handleUrl(from.url)
            else -> {}
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
    }

    // Android 13以降でプッシュ通知を受け取るため、POST_NOTIFICATIONSをリクエストする
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. The launcher is a field initializer because registerForActivityResult must be
        // called before the activity reaches STARTED; the outcome arrives in onPermissionResult.
        if (Build.VERSION.SDK_INT >= 33) { // Android 13以降かどうかを確認
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 権限がない場合にリクエスト
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun resetScrollForTag(tag: String?) {
        // A null tag finds nothing, and fragments that don't implement OnResetScrollListener
        // ignore a re-tap.
        val f = supportFragmentManager.findFragmentByTag(tag)
        if (f is OnResetScrollListener) {
            (f as OnResetScrollListener).onResetScroll()
        }
    }

    private fun activateTab(bottomTab: BottomTabType) {
        // Sets the nav highlight, currentTag and the presenter's selected key together, before the
        // fragment swap, so all three name the same tab.
        binding.bottomNavigation.setTabActivated(bottomTab)
        currentTag = bottomTab.key
        presenter.selectTab(bottomTab.key)
    }

    fun showAppReviewDialog() {
        FeedbackDialogFragment.newInstance()
            .show(supportFragmentManager, "OfferAppReviewDialogFragment")
    }

    override fun onNavigationClick() {
        openDrawer()
    }

    fun refreshNotificationsWebView() {
        // Recreates the notifications fragment only while it is the visible tab; otherwise the
        // next selection shows the kept instance.
        if (currentTag == BottomTabType.NOTIFICATIONS.key) {
            Logger2.verbose("### 現在のタブがお知らせの場合はお知らせ WebView を更新する")
            showNotificationsTab(isReload = true)
        }
    }

    fun showNotificationBadge(badge: String) {
        // Skips updates once the activity is finishing. runOnUiThread lets callers post from any
        // thread and runs at once when already on the UI thread.
        if (isFinishing) return
        runOnUiThread {
            binding.bottomNavigation.updateBadge(BottomTabType.NOTIFICATIONS, badge)
        }
    }

    override fun onNextStep() {
        // onNavigationClick and onNextStep both open the right menu drawer.
        openDrawer()
    }

    fun openUrl(url: String) {
        screenRouter.openUrlOrWebView(this, url)
    }

    override fun onDrawerDismissed() {
        // onCompleted locks the drawer closed against user gestures, and onDrawerDismissed unlocks
        // it again.
        unlockDrawer()
    }

    override fun onCompleted() {
        lockDrawer()
    }

    override fun onTabClickListener(view: View) {
        // Each tab view's tag must hold its BottomTabType; any other tag throws ClassCastException
        // here, as it does in selectTab.
        val bottomTab = view.tag as BottomTabType
        Logger2.verbose("### click tab:" + bottomTab.key + " current:" + currentTag)
        // Tracking fires only when the tab changes. A re-tap of the current tab is not tracked but
        // still reaches selectTab, which resets its scroll.
        if (currentTag != bottomTab.key) {
            when (bottomTab) {
                BottomTabType.SNS -> presenter.trackSnsTabClick()
                BottomTabType.WALKTHROUGH -> presenter.trackWalkthroughTabClick()
                BottomTabType.NOTIFICATIONS -> presenter.trackNotificationsTabClick()
                BottomTabType.GAME_REVIEW -> presenter.trackGameReviewTabClick()
                BottomTabType.PROFILE -> presenter.trackProfileTabClick()
                else -> Unit
            }
        }
        selectTab(view)
    }

    /**
     * タブを切り替える。
     */
    private fun selectTab(
        view: View,
        isReload: Boolean = false,
        isResetNotificationWalkthroughUnreadCount: Boolean = false,
    ) {
        if (isFinishing) return
        val bottomTab = view.tag as BottomTabType
        Logger2.verbose("### view.tag:[" + view.tag + "] isReload:[" + isReload + "] ###")
        // Re-selecting the current tab never replaces its fragment, except Profile, which is
        // re-shown with the given isReload. Example: tapping SNS while currentTag is SNS's key
        // only scrolls SNS to the top.
        if (currentTag == bottomTab.key) {
            if (bottomTab == BottomTabType.PROFILE) {
                showProfileTab(isReload = isReload)
            } else {
                // 現在選択中のタブをタップされたときはtopへ移動
                resetScrollForTag(bottomTab.key)
            }
            return
        }

        stayLogManager.onBottomTabSelected(bottomTab)
        // The unread count is cleared and the badge set to "0" whenever Notifications is newly
        // selected with the flag left false, as every caller here leaves it. Tabs opened from
        // handleUrl call the show methods directly, so they skip this reset and stayLogManager.
        if (bottomTab == BottomTabType.NOTIFICATIONS && isResetNotificationWalkthroughUnreadCount.not()) {
            // 未読カウントをリセットし、バッジを0にする
            WalkthroughAnnouncementUnreadCount.resetUnread()
            showNotificationBadge("0")
        }
        when (bottomTab) {
            BottomTabType.SNS -> showSnsTab(isReload = isReload)
            BottomTabType.WALKTHROUGH -> showWalkthroughTab(isReload = isReload)
            BottomTabType.NOTIFICATIONS -> showNotificationsTab(isReload = isReload)
            BottomTabType.GAME_REVIEW -> showGameReviewTab(isReload = isReload)
            BottomTabType.PROFILE -> showProfileTab(isReload = isReload)
            else -> Unit
        }
    }

    /**
     * タブに対応する Fragment を表示する
     */
    private fun replaceFragment(key: String, fragment: Fragment, isReload: Boolean) {
        val supportFragmentTransaction = supportFragmentManager.beginTransaction()
        // 既にコンテナ内にあるfragmentを非表示にする
        val supportFragmentPack = supportFragmentManager.fragments
        // Every other fragment except the right menu is hidden and capped at STARTED, so only the
        // shown tab reaches RESUMED. Leaving the menu's tag out keeps the drawer content from
        // being hidden on tab switches.
        supportFragmentPack
            .filter { candidate ->
                candidate.tag != key &&
                    candidate.tag != "RightSideMenuFragment"
            }
            .forEach { targetFragment ->
                supportFragmentTransaction.setMaxLifecycle(targetFragment, Lifecycle.State.STARTED).hide(targetFragment)
            }
        Logger2.verbose("### tag:[$key] added fragment list:[$supportFragmentPack] ###")
        val existFragment = supportFragmentManager.findFragmentByTag(key)
        // Without reload, the existing fragment is reshown with its state and the passed fragment
        // is discarded. With reload, or when none exists, the passed fragment is added under key,
        // and any old one is removed in the same transaction.
        if (existFragment != null && !isReload) {
            supportFragmentTransaction.setMaxLifecycle(existFragment, Lifecycle.State.RESUMED).show(existFragment)
        } else {
            // 再読み込み時は既存のものを削除してから追加
            if (existFragment != null && isReload) {
                supportFragmentTransaction.remove(existFragment)
            }
            supportFragmentTransaction.add(R.id.container, fragment, key)
        }
        // Because the transaction is flushed right after, later lookups by tag, as in
        // onBackPressed and resetScrollForTag, find the fragment this call showed or added.
        supportFragmentTransaction.commit()
        // commit の完了を保証する
        supportFragmentManager.executePendingTransactions()
    }

    private fun lockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, binding.contentFrame)
    }

    private fun unlockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, binding.contentFrame)
    }

    override fun onBackPressed() {
        // Back closes the drawer first. Otherwise the current tab's fragment may consume it by
        // returning true, and only when it doesn't does the activity finish.
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(currentTag)
            if (fragment is OnBackPressedListener &&
                (fragment as OnBackPressedListener).onBackPressed()
            ) {
                return
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // bindingをセット
        binding = DataBindingUtil.setContentView(this, R.layout.main)
        // ライフサイクルオーナー登録
        lifecycle.addObserver(stayLogManager)

        // Attached before any tab selection, because activateTab and showWalkthroughTab call into
        // the presenter.
        presenter.attachView(this)
        setUpBottomTabVisibility()

        // The transition runs before the initial tab is chosen. If the transition already showed
        // that tab, selectTab below only resets its scroll, or re-shows Profile.
        handleTransitionIntent(intent)

        // 初期表示タブの選択
        val initialTab = presenter.initialTabKey
        val type = BottomTabType.fromKey(initialTab)
        selectTab(binding.bottomNavigation.getTabView(type))

        // The WebView state cache file is cleared only on a fresh start, not on a recreation that
        // carries saved state.
        if (null == savedInstanceState) {
            WebViewUtils.clearStateCacheFile(this)
        }
        // The drawer listener added here is removed in onDestroy, before super.onDestroy().
        setUpDrawer()
        presenter.observeInstallData()
        // POST_NOTIFICATIONSリクエスト
        requestNotificationPermission()
    }

    override fun onDestroy() {
        removeDrawerListener()
        Logger2.verbose("### onDestroy call ###")
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        if (isDrawerView(drawerView)) {
            tracking.event().trackDrawerClose()
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // 開くときもキーボードを隠す
        KeyboardUtils.hideKeyboard(this)
        // The keyboard is hidden for every drawer that opens, but tracking runs only for the
        // contentFrame drawer.
        if (isDrawerView(drawerView)) {
            // 右メニュー画面
            tracking.screenTracking.trackDrawerScreen(this)
            tracking.event().trackDrawerOpen()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
    }

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent returns with no change and leaves the stored intent as it was.
        if (null == intent) return
        handleTransitionIntent(intent)
        // setIntent makes later getIntent calls return this newest intent rather than the one the
        // activity was first started with.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one after creation.
        presenter.offerAppReview()
    }

    companion object {
        /**
         * Stores the transition under "EXTRA_TRANSITION", the key handleTransitionIntent reads
         * back in onCreate or onNewIntent.
         */
        fun createIntent(context: Context, transitionFrom: MainTransition.From): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("EXTRA_TRANSITION", transitionFrom)
            return intent
        }

        /**
         * Opens the game review tab of the new-game top [index]: 0 app, 1 PS4, 2 Switch.
         */
        fun newInstance(context: Context, index: Int): Intent = createIntent(
            context, MainTransition.From.SomethingUrl("gamewith://gamereview/" + listOf("app", "ps4", "switch")[index])
        )

        /**
         * The launcher shortcuts start onboarding with the action it reads, so the Monst multi
         * screens open only after the login check.
         */
        fun createMonstMultiIntent(context: Context): Intent =
            Intent(context, OnboardingActivity::class.java).setAction("ACTION_MONST_MULTI")

        fun createMonstMultiRecruitIntent(context: Context): Intent =
            Intent(context, OnboardingActivity::class.java).setAction("ACTION_KEY_MONST_MULTI_RECRUIT")
    }
}
