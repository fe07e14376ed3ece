/*
 * Shows one game's SNS feed in a swipe-to-refresh list and acts as the view for SnsFeedPresenter,
 * which it calls to load data and which gets results back through the public onXxxLoaded,
 * showError and update methods. A first load or a pull-to-refresh runs a chain: loadTutorial, then
 * onTutorialLoaded asks for the user profile, then onUserProfileLoaded asks for feeds from the
 * startedAt cursor, and onFeedsLoaded or showError ends it. The loading flag, the startedAt cursor
 * and lastFeedTypeId are shared by every load path and are reset together before a fresh load. The
 * follower-only flag lives in the parent fragment's SnsViewModel, and each change to it reloads
 * the feed. The remaining methods patch likes, comments, follows, options and native ads into the
 * FeedScreenDelegate adapter in place.
 */
package jp.veldalix.gamewith.presentation.screen.sns.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.CustomSwipeRecyclerBinding
import app.ui.paging.InfiniteScrollListener
import dagger.hilt.android.AndroidEntryPoint
import ui.ViewUtils
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinUserEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.GameTabUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorToastEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.UserTutorialEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileResultEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.sns.SnsFragment
import jp.veldalix.gamewith.presentation.screen.sns.SnsViewModel
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate

/**
 * SNS画面に関するFeedの操作を行うFragment。
 *
 */

@AndroidEntryPoint
class SnsFeedFragment : HiltSnsFeedFragmentBase(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Gets this fragment through attachView in initialize and is released in onDestroyView; every
     * tutorial, profile and feed request goes through it.
     */
    @Inject
    lateinit var presenter: SnsFeedPresenter

    /**
     * Only handed to each FeedScreenDelegate built in setupRecyclerView, as is delegatePresenter
     * below.
     */
    @Inject
    lateinit var operationPresenter: FeedOperationPresenter

    @Inject
    lateinit var delegatePresenter: FeedRecyclerDelegatePresenter

    /**
     * Opens tapped feed URLs with resultLauncher, so screens started from the feed can report back
     * through result codes.
     */
    @Inject
    lateinit var router: ScreenRouter

    /**
     * Blocks a second feed request while one is in flight; onFeedsLoaded and showError clear it,
     * and onRefresh and reloadFeeds force it false before a fresh load.
     */
    private var loading = false

    /**
     * Rebuilt on each setupRecyclerView call (view creation and retry), but only while the
     * activity is alive, so onDestroyView checks isInitialized first.
     */
    private lateinit var recyclerAdapter: FeedScreenDelegate

    /**
     * Created once in onCreate and reused by every adapter and infinite-scroll listener attached
     * later.
     */
    private lateinit var customLayoutManager: CustomLinearLayoutManager

    /**
     * Comes from the shared SnsViewModel for this game id; its current value is sent with every
     * feed request.
     */
    private lateinit var showFollowerOnly: ObservableBoolean

    /**
     * Set in onCreateView, so the view-touching methods below must only run after that.
     */
    private lateinit var binding: CustomSwipeRecyclerBinding

    /**
     * Scoped to the parent fragment, so this fragment must be a child fragment, and its siblings
     * under that parent share the same SnsViewModel.
     */
    private val viewModel: SnsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * type_id of the last loaded feed; when it equals the insertion feed type, loadFeedsAt stops
     * requesting further pages until a refresh clears it.
     */
    private var lastFeedTypeId: String = ""
    /**
     * Paging cursor sent with each feed request; an empty string means start from the top.
     */
    private var startedAt: String = ""
    /**
     * Last loaded tutorial, kept so checkTutorial can tell whether the tutorial type changed.
     */
    private var tutorial: UserTutorialEntity = UserTutorialEntity()
    /**
     * Comes from the fragment arguments; without arguments the default entity's game id is used
     * everywhere.
     */
    private var gameProfile: GameProfileEntity = GameProfileEntity()
    /**
     * Latest profile from the presenter; onFollowCompleted edits its follow count locally.
     */
    private var profile: ProfileEntity = ProfileEntity()

    /**
     * Fires when the shared follower-only flag changes and reloads the list from the top without
     * re-fetching tutorial or profile.
     */
    private val followerOnlyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            reloadFeeds()
        }
    }

    /**
     * Registered as a field initializer so registration happens during construction, before the
     * fragment is created.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode

        // Only result codes 1005 and 1000 are handled, each by posting a bus event; any other
        // code, including a cancel, is ignored.
        when (resultCode) {
            1005 -> {
                Logger2.verbose("### コミュニティ参加ユーザー画面からの戻り ###")
                Bus.post(CommunityJoinUserEvent(true))
            }
            1000 -> {
                Logger2.verbose("### ゲーム設定画面からの戻り ###")
                Bus.post(GameTabUpdateEvent(true))
            }
        }
    }

    /**
     * ViewModelの初期化と取得
     *
     */
    private fun initialize() {
        // Attached before anything else so presenter calls made later in the lifecycle have a view
        // to report to.
        presenter.attachView(this)

        customLayoutManager = CustomLinearLayoutManager(requireActivity().applicationContext)

        if (arguments != null) {
            // The cast assumes the argument was stored by newInstance; the game id is then handed
            // to the presenter for its requests.
            gameProfile = requireArguments().getSerializable(ARG_PARAM1) as GameProfileEntity
            presenter.setGameId(gameProfile.game.id)
        }

        // Read after gameProfile is set, so the flag belongs to the same game id the presenter
        // uses.
        showFollowerOnly = viewModel.getFollowerOnlyFlag(gameProfile.game.id)
    }

    /**
     * 取得失敗時のリトライボタンのクリックリスナー登録
     *
     */
    private fun setupRetryClick() {
        binding.readError.readMoreButton.setOnClickListener { view -> onRetryClick(view) }
    }

    /**
     * 1枚絵で取得失敗時のリトライがクリックされた時の処理
     *
     * @param view ViewInstance
     */
    private fun onRetryClick(view: View) {
        Logger2.verbose("### 1枚絵のエラー表示の場合の「もう一度読み込む」のイベント ###")

        // Hides the full-screen error, then rebuilds the list; the old scroll listeners are
        // cleared first so the infinite scroll is not registered twice.
        ViewUtils.setVisible(binding.readError.readErrorParentsLayout, false)
        binding.recyclerView.clearOnScrollListeners()
        setupRecyclerView()
        // Starts directly with a FIRST feed load from the top, skipping the tutorial and profile
        // steps.
        loadFeedsAt("", Const.LoadType.FIRST)
    }

    /**
     * Recyclerのセットアップ
     *
     */
    private fun setupRecyclerView() {
        // Same activity guard as in the callbacks below, so nothing is set up for an activity that
        // is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            Logger2.verbose("### setRecyclerView call game_id:[${gameProfile.game.id}] ###")

            // Prefetch count and view cache size are both 10 rows.
            customLayoutManager.initialPrefetchItemCount = 10
            binding.recyclerView.layoutManager = customLayoutManager
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.setItemViewCacheSize(10)
            binding.recyclerView.addOnScrollListener(object :
                InfiniteScrollListener(customLayoutManager) {
                // Each page request continues from the current startedAt cursor; loadFeedsAt drops
                // it if a load is running or the insertion feed was reached.
                override fun onLoadMore(page: Int) {
                    loadFeedsAt(startedAt, Const.LoadType.LOADING)
                }

                override fun onLoadFinished(page: Int) {

                }
            })

            val onItemClickListener = object : FeedRecyclerDelegate.OnItemClickListener {
                override fun onItemClick(url: String, isVisible: Boolean) {
                    // Only an SnsFragment parent is told about tab visibility; any other parent is
                    // skipped and the URL still opens.
                    when (val parentFragment = parentFragment) {
                        is SnsFragment -> parentFragment.updateTabVisibility(isVisible)
                    }

                    router.openUrlForResult(requireContext(), url, resultLauncher)
                }
            }
            // Uses the application context, so the adapter does not hold the activity.
            recyclerAdapter = FeedScreenDelegate(
                requireActivity().applicationContext,
                customLayoutManager,
                operationPresenter,
                delegatePresenter,
                onItemClickListener
            )
            // On first setup the profile may still be the default entity; onUserProfileLoaded
            // later pushes the real one through updateUserProfile.
            recyclerAdapter.setProfiles(gameProfile, profile)
            binding.recyclerView.adapter = recyclerAdapter

            // The progress bar stays up until onFeedsLoaded or showError hides it.
            ViewUtils.setVisible(binding.progressBar, true)
        }
    }

    /**
     * 投稿完了通知受信時の処理。
     *
     * @param entity [PostCompleteEvent]
     */
    fun onPostCompleted(entity: PostCompleteEvent) {
        // Refreshes the whole chain only when the adapter reports the post as related to this
        // feed's game.
        if (recyclerAdapter.isRelatedToGame(entity)) {
            onRefresh()
        }
    }

    /**
     * チュートリアルの確認処理
     *
     * @param tutorial チュートリアルの詳細
     */
    fun checkTutorial(tutorial: UserTutorialEntity) {
        if (activity != null && !requireActivity().isFinishing) {
            Logger2.verbose("### checkTutorial now Tutorial Type:[${this.tutorial.type}] new Tutorial Type:[${tutorial.type}] ###")
            // A changed tutorial type triggers a full refresh; otherwise only the profile is
            // reloaded, with true passed as a second argument.
            if (this.tutorial.type != tutorial.type) {
                Logger2.verbose("### チュートリアル情報が変更されているので更新 ###")
                onRefresh()
            } else {
                Logger2.verbose("### チュートリアル情報の変更はなかったがプロフィール画像またはユーザー名が変更されている可能性があるのでプロフィール情報を取得 ###")
                presenter.loadUserProfile(Const.LoadType.REFRESH, true)
            }
        }
    }

    /**
     * フィード情報のロード処理
     *
     * @param type ロード種別
     * @param isMainFeedRequest メインフィードかどうか
     */
    fun loadFeeds(type: Const.LoadType, isMainFeedRequest: Boolean) {
        if (activity != null && !requireActivity().isFinishing) {
            // Unlike loadFeedsAt, this path ignores lastFeedTypeId, keeps the current cursor and
            // passes isMainFeedRequest through.
            if (!loading) {
                loading = true
                presenter.loadFeed(startedAt, type, isMainFeedRequest, showFollowerOnly.get())
            }
        }
    }

    /**
     * エラー表示の制御
     *
     * @param error [CommonErrorEntity]
     * @param type 読み込み種別
     * @param isMainFeedRequest メインフィードかどうか
     *
     * @see Const.LoadType
     */
    fun showError(error: CommonErrorEntity, type: Const.LoadType, isMainFeedRequest: Boolean = false) {
        if (activity != null && !requireActivity().isFinishing) {
            Logger2.verbose("### ホーム画面作成時に発生したエラー内容でViewを更新 ###")

            loading = false
            binding.swipeRefresh.isRefreshing = false
            ViewUtils.setVisible(binding.progressBar, false)

            // FIRST and REFRESH failures replace the list with the full-screen retry layout;
            // failures while paging keep the list and ask the adapter to show its continue entry
            // instead.
            when (type) {
                Const.LoadType.FIRST, Const.LoadType.REFRESH -> {
                    // Chooses between the network error text and the generic error text by
                    // comparing the error type string.
                    if (error.type == "NetworkException") {
                        binding.readError.errorMessage.setText(R.string.host_fragment_read_error_network)
                    } else {
                        binding.readError.errorMessage.setText(R.string.host_fragment_read_error)
                    }

                    ViewUtils.setVisible(binding.recyclerView, false)
                    ViewUtils.setVisible(binding.readError.readErrorParentsLayout, true)
                }
                else -> {
                    if (isMainFeedRequest) {
                        // A toast event is posted only for main-feed requests; other paging
                        // failures show only the adapter's continue entry.
                        Bus.post(ReadErrorToastEvent(Const.ClassType.MAIN))
                    }
                    recyclerAdapter.showContinueList(true)
                }
            }
        }
    }

    /**
     * 指定位置へのスクロール処理
     *
     * @param position 位置
     */
    fun scrollToItem(position: Int) {
        if (activity != null && !requireActivity().isFinishing) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * 全フィードのリロード処理
     *
     */
    fun reloadFeeds() {
        // Resets the same three fields as onRefresh but goes straight to a REFRESH feed load.
        loading = false
        startedAt = ""
        lastFeedTypeId = ""
        loadFeedsAt("", Const.LoadType.REFRESH)
    }

    /**
     * フィード読み込み完了後の処理。
     *
     * @param feeds フィード一覧
     * @param started_at 開始日時
     * @param type 読み込み種別
     *
     * @see Const.LoadType
     */
    fun onFeedsLoaded(feeds: ArrayList<FeedEntity>, started_at: String?, type: Const.LoadType) {
        if (activity != null && !requireActivity().isFinishing) {
            ViewUtils.setVisible(binding.recyclerView, true)
            ViewUtils.setVisible(binding.readError.readErrorParentsLayout, false)
            ViewUtils.setVisible(binding.progressBar, false)

            // A null or empty cursor keeps the previous one, e.g. a page answering with no
            // started_at leaves startedAt as "abc" for the next request.
            if (!started_at.isNullOrEmpty()) {
                startedAt = started_at
            }
            if (feeds.isNotEmpty()) {
                // An empty page leaves lastFeedTypeId unchanged, so paging still stops if the
                // insertion feed was reached earlier.
                lastFeedTypeId = feeds[feeds.size - 1].type_id
            }
            loading = false
            binding.swipeRefresh.isRefreshing = false

            // REFRESH replaces the list, RE_LOADING appends with true, and FIRST, LOADING and any
            // other type append with false.
            when (type) {
                Const.LoadType.FIRST -> {
                    recyclerAdapter.appendFeeds(feeds, false)
                }
                Const.LoadType.REFRESH -> {
                    recyclerAdapter.setFeeds(feeds)
                }
                Const.LoadType.RE_LOADING -> {
                    recyclerAdapter.appendFeeds(feeds, true)
                }
                else -> {
                    recyclerAdapter.appendFeeds(feeds, false)
                }
            }
        }
    }

    /**
     * Native広告ロード完了後の処理
     *
     * @param entity [NativeAdControlEntity]
     */
    fun onNativeAdLoaded(entity: NativeAdControlEntity) {
        if (activity != null && !requireActivity().isFinishing) {
            // Change animations are switched off before each in-place adapter update so changed
            // rows redraw without the cross-fade; the cast expects a DefaultItemAnimator.
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false

            // The adapter check keeps ads out until setupRecyclerView has installed a
            // FeedScreenDelegate.
            if (binding.recyclerView.adapter is FeedScreenDelegate) {
                recyclerAdapter.putNativeAd(entity)
            }
        }
    }

    /**
     * チュートリアル情報のロード完了後の処理
     *
     * @param tutorial チュートリアル詳細
     * @param loadType 読み込み種別
     */
    fun onTutorialLoaded(tutorial: UserTutorialEntity, loadType: Const.LoadType) {
        if (activity != null && !requireActivity().isFinishing) {
            this.tutorial = tutorial
            recyclerAdapter.setTutorial(tutorial)

            // Passes the same load type on, so the profile step and then the feed step run as
            // FIRST or REFRESH like the tutorial step.
            presenter.loadUserProfile(loadType)
        }
    }

    /**
     * ユーザープロフィールのロード完了後の処理。
     *
     * @param entity [UserProfileResultEntity]
     * @param loadType ロード種別
     *
     * @see Const.LoadType
     */
    fun onUserProfileLoaded(entity: UserProfileResultEntity, loadType: Const.LoadType) {
        if (activity != null && !requireActivity().isFinishing) {
            Logger2.verbose("### setUserProfile call ###")

            profile = entity.profile
            recyclerAdapter.updateUserProfile(entity.profile)
            // Last link of the chain: the feed request starts from the current cursor with the
            // type passed down from the tutorial step.
            loadFeedsAt(startedAt, loadType)
        }
    }

    /**
     * データの取得開始
     *
     * @param started_at 開始日時
     * @param type 取得タイプ
     */
    fun loadFeedsAt(started_at: String, type: Const.LoadType) {
        // All three guards must pass; e.g. when the last loaded feed is the insertion feed,
        // scrolling requests nothing until onRefresh or reloadFeeds clears lastFeedTypeId.
        if (activity != null && !requireActivity().isFinishing
                && !loading
                && lastFeedTypeId != Const.FeedInsertionType.INSERTION_FEED.feedInsertionType) {

            loading = true
            // The cursor is stored before the request, so the value sent is the one onFeedsLoaded
            // may later advance.
            startedAt = started_at
            presenter.loadFeed(startedAt, type, false, showFollowerOnly.get())
        }
    }

    /**
     * ユーザー情報変更完了通知時の処理
     *
     * @param event [OptionEvent]
     */
    fun onOptionChanged(event: OptionEvent) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.handleOptionEvent(event)
        }
    }

    /**
     * フォロー/解除処理完了通知時の処理
     *
     * @param event [FollowCompleteEvent]
     */
    fun onFollowCompleted(event: FollowCompleteEvent) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.onFollowComplete(event)

            // Adjusts the count locally instead of reloading, e.g. 5 becomes 6 after a follow and
            // 4 after an unfollow, then refreshes the header.
            profile.relation.follow_count += if (event.event.isFollow) 1 else -1
            Logger2.verbose("### フォロー/解除が完了した場合のフォロー数:[${profile.relation.follow_count}] ###")
            recyclerAdapter.updateHeaderProfile(profile)
        }
    }

    /**
     * コメントに対いてのイイネ更新完了時の処理
     *
     * @param isLiked 現在の状態
     * @param post_id 投稿ID
     * @param comment_id コメントID
     */
    fun updateCommentLike(isLiked: Boolean, post_id: String, comment_id: String) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.updateCommentLike(isLiked, post_id, comment_id)
        }
    }

    /**
     * 投稿に対するイイネの更新完了時の処理
     *
     * @param isLiked 現在の状態
     * @param post_id 投稿ID
     */
    fun updatePostLike(isLiked: Boolean, post_id: String) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.updateFeedLike(isLiked, post_id)
        }
    }

    /**
     * コメントの更新完了時の処理
     *
     * @param post_id 投稿ID
     * @param entity コメント
     * @param isDeleted 削除済みかどうか
     */
    fun updateComment(post_id: String, entity: CommentEntity, isDeleted: Boolean) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.updateComment(post_id, entity, isDeleted)
        }
    }

    /**
     * ユーザー情報変更時完了時の処理
     *
     * @param event [OptionEvent]
     */
    fun onOptionUpdated(event: OptionEvent) {
        if (activity != null && !requireActivity().isFinishing) {
            val animator: DefaultItemAnimator = binding.recyclerView.itemAnimator as DefaultItemAnimator
            animator.supportsChangeAnimations = false
            recyclerAdapter.handleOptionEventFromList(event)
        }
    }

    /**
     * ユーザー情報更新完了時の処理
     *
     * @param entity [UserProfileResultEntity]
     */
    fun onUserProfileUpdated(entity: UserProfileResultEntity) {
        if (activity != null && !requireActivity().isFinishing) {
            // Unlike onUserProfileLoaded, this only updates the displayed profile and starts no
            // feed load.
            profile = entity.profile
            recyclerAdapter.updateUserProfile(entity.profile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView, so the presenter, layout manager, game profile and
        // follower-only flag exist when the view is built.
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding class comes from the sns_feed layout.
        binding = DataBindingUtil.inflate<CustomSwipeRecyclerBinding>(inflater, R.layout.sns_feed, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.release()

        // Uses the same game id as onViewCreated, so the callback added there is the one removed.
        viewModel.removeFollowerOnlyCallback(gameProfile.game.id, followerOnlyCallback)

        // The adapter may never have been built if setupRecyclerView skipped a finishing activity.
        if (::recyclerAdapter.isInitialized) {
            recyclerAdapter.release()
        }
    }

    /**
     * Clears the cursor, the in-flight flag and the insertion marker, then restarts the chain at
     * the tutorial step with REFRESH.
     */
    override fun onRefresh() {
        loading = false
        startedAt = ""
        lastFeedTypeId = ""
        presenter.loadTutorial(Const.LoadType.REFRESH)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the list must be in place before the FIRST tutorial load starts the chain
        // whose results fill the adapter.
        binding.swipeRefresh.setOnRefreshListener(this)
        viewModel.addFollowerOnlyCallback(gameProfile.game.id, followerOnlyCallback)
        setupRetryClick()
        setupRecyclerView()
        presenter.loadTutorial(Const.LoadType.FIRST)
    }

    companion object {
        /**
         * Key that newInstance writes and initialize reads back as a Serializable.
         */
        private const val ARG_PARAM1 = "GameProfile"

        fun newInstance(
                gameProfile: GameProfileEntity
        ): SnsFeedFragment {
            val fragment = SnsFeedFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, gameProfile)
            fragment.arguments = args
            return fragment
        }
    }
}
