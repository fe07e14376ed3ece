/*
 * Shows one game's community: a header built from the community detail, then a paged feed, with
 * pull-to-refresh and a retry panel. A full load is a chain of presenter round trips: reload asks
 * for the detail, onCommunityDetailLoaded asks for the user's profile, setUserProfile asks for the
 * feed, and onFeedLoaded or onLoadError ends it. The loading flag and the startedAt cursor are
 * shared by that chain and by loadMore, so only one feed request runs at a time and each page
 * continues after the previous one. The load callbacks return early once isActive fails, and the
 * adapter is dropped in onDestroyView so the event forwarders become no-ops.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.CommunityBinding
import app.ui.paging.InfiniteScrollListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinUserEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileEntity
import jp.veldalix.gamewith.presentation.screen.FeedOperationPresenter
import jp.veldalix.gamewith.presentation.screen.FeedRecyclerDelegatePresenter
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate
import jp.veldalix.gamewith.presentation.view.dialog.CmnErrorDialog
import ui.ViewUtils

/**
 * コミュニティ画面: the community detail of one game (header, join and exit, its feed). Written
 * from CommunityPresenter's callbacks and CommunityFeedAdapter, which it drives.
 */
@AndroidEntryPoint
class CommunityFragment : HiltCommunityFragment(), SwipeRefreshLayout.OnRefreshListener {

    /** Implemented by the host activity to close the screen from the community header. */
    interface OnBackClickListener {
        fun onBackClick()
    }

    /**
     * Attached to this fragment in onViewCreated and detached in onDestroyView; it answers the
     * load requests made below.
     */
    @Inject
    lateinit var presenter: CommunityPresenter

    @Inject
    lateinit var delegate: FeedOperationPresenter

    @Inject
    lateinit var feedPresenter: FeedRecyclerDelegatePresenter

    @Inject
    lateinit var router: ScreenRouter

    private lateinit var binding: CommunityBinding
    private lateinit var layoutManager: CustomLinearLayoutManager
    /**
     * Null before setupRecyclerView and after onDestroyView, so every adapter?. call is skipped at
     * those times.
     */
    private var adapter: CommunityFeedAdapter? = null
    /**
     * Kept so setupRecyclerView can remove the previous listener before adding a new one; two
     * listeners would both trigger loadMore.
     */
    private var scrollListener: InfiniteScrollListener? = null

    /**
     * The game id as text, for example a GameId whose value is 123 gives 123; empty when the
     * argument or its value is missing.
     */
    private var searchGameId = ""
    private var isDummy = false
    private var community = CommunityEntity()
    private var profile = ProfileEntity()
    /**
     * Feed paging cursor: empty asks for the first page, otherwise it holds the streamed_timestamp
     * of the last feed received.
     */
    private var startedAt = ""
    /**
     * True from a load request until onFeedLoaded or onLoadError; loadMore does nothing while it
     * is set.
     */
    private var loading = false

    /**
     * Registered as a property so it exists before the fragment starts, which the Activity Result
     * API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Coming back from the community members screen refreshes the member header.
        if (result.resultCode == 1005) {
            Bus.post(CommunityJoinUserEvent(true))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.community, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gameId = requireArguments().getParcelable<GameId>(ARG_GAME_ID)
        searchGameId = gameId?.value?.toString().orEmpty()
        isDummy = requireArguments().getBoolean(ARG_IS_DUMMY)

        presenter.attachView(this)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.readErrorLayout.readMoreButton.setOnClickListener {
            ViewUtils.setVisible(binding.readErrorLayout.readErrorParentsLayout, false)
            reload()
        }
        // The adapter must exist before reload, since the detail result is handed to it and
        // adapter?. would otherwise drop it.
        setupRecyclerView()
        reload()
    }

    override fun onDestroyView() {
        // Detaching, then releasing and clearing the adapter, leaves later callbacks with nothing
        // to update.
        presenter.detachView()
        adapter?.release()
        adapter = null
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        layoutManager = CustomLinearLayoutManager(requireActivity().applicationContext)
        binding.recyclerView.layoutManager = layoutManager
        // A refresh calls this again, so the old scroll listener is removed before a new one
        // replaces it.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                // Pages after the first use LOADING, not FIRST, so a failure shows the continue
                // row instead of the error panel.
                loadMore(Const.LoadType.LOADING, false)
            }

            override fun onLoadFinished(page: Int) {
            }
        }
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        val onItemClickListener = object : FeedRecyclerDelegate.OnItemClickListener {
            override fun onItemClick(url: String, is_mine: Boolean) {
                // Feed links open through the router with resultLauncher, so a return with result
                // code 1005 reaches the handler above.
                router.openUrlForResult(requireContext(), url, resultLauncher)
            }
        }
        // A new adapter is built on every setup, so a refresh does not add to the previous
        // adapter's feeds.
        adapter = CommunityFeedAdapter(requireActivity().applicationContext, layoutManager, delegate, feedPresenter, onItemClickListener)
        binding.recyclerView.adapter = adapter
    }

    /**
     * True while the activity is attached and not finishing and the view still exists; the load
     * callbacks check it first because results can arrive after the view is gone.
     */
    private fun isActive(): Boolean = activity != null && !requireActivity().isFinishing && view != null

    /** Reloads the whole screen: detail, own profile, then the feed from its start. */
    fun reload() {
        if (!isActive()) return
        // Clearing the cursor and setting loading first makes the chain fetch the first page and
        // keeps loadMore from starting a second request meanwhile.
        startedAt = ""
        loading = true
        binding.swipeRefreshLayout.isRefreshing = true
        // The load type travels with the chain to setUserProfile and on to the feed request.
        presenter.loadCommunityDetail(searchGameId, Const.LoadType.FIRST)
    }

    override fun onRefresh() {
        if (!isActive()) return
        // Rebuilding the list first drops the old adapter and scroll listener before everything is
        // loaded again.
        setupRecyclerView()
        reload()
    }

    /** Reloads only while the screen is shown, e.g. after a join or an exit. */
    fun refreshIfActive() {
        if (isActive()) onRefresh()
    }

    fun loadMore(type: Const.LoadType, isContinueClick: Boolean) {
        // Scroll events can fire repeatedly; the loading check lets only one feed request run at a
        // time.
        if (!isActive() || loading) return
        loading = true
        presenter.loadFeedList(searchGameId, startedAt, type, isContinueClick)
    }

    fun onCommunityDetailLoaded(result: CommunityDetailResultEntity, loadType: Const.LoadType) {
        if (!isActive()) return
        community = result.community
        adapter?.setCommunityEntity(community, isDummy)
        presenter.loadUserProfile(loadType)
    }

    fun setUserProfile(profile: ProfileEntity, loadType: Const.LoadType) {
        if (!isActive()) return
        this.profile = profile
        // Right after reload startedAt is empty here, so this requests the first page.
        presenter.loadFeedList(searchGameId, startedAt, loadType)
    }

    fun onFeedLoaded(result: CommunityFeedListResultEntity, type: Const.LoadType) {
        if (!isActive()) return
        // Clearing loading re-enables loadMore and stops the refresh spinner for both the first
        // and later pages.
        loading = false
        binding.swipeRefreshLayout.isRefreshing = false
        // The next page starts at the last feed received; an empty page keeps the cursor.
        result.feeds.lastOrNull()?.let { startedAt = it.streamed_timestamp }
        adapter?.addFeeds(result, profile, isDummy)
        // A successful page hides any continue row left by an earlier failure.
        adapter?.updateContinueItemVisibility(false)
    }

    fun onLoadError(error: CommonErrorEntity, type: Const.LoadType, isFeedLoading: Boolean = false) {
        if (!isActive()) return
        // Clearing loading here lets a continue tap or the retry button send a new request.
        loading = false
        binding.swipeRefreshLayout.isRefreshing = false
        Logger2.verbose("### コミュニティの読み込み失敗 type:[$type] isFeedLoading:[$isFeedLoading] ###")
        if (type == Const.LoadType.FIRST) {
            // Nothing shown yet: the whole screen becomes the read error panel.
            ViewUtils.setVisible(binding.readErrorLayout.readErrorParentsLayout, true)
        } else {
            // Further pages offer "continue" at the end of the list instead.
            adapter?.updateContinueItemVisibility(true)
        }
    }

    fun showErrorDialog(message: CommonErrorEntity, title: Int, positiveLabel: Int, negativeLabel: Int) {
        if (!isActive()) return
        CmnErrorDialog.newInstance(message, title, positiveLabel, negativeLabel)
            .show(childFragmentManager, "CmnErrorDialog")
    }

    fun setProfileRegistered(registered: Boolean) {
        // Changes the flag on the current community only; the next detail load replaces that
        // object.
        community.is_profile_registered = registered
    }

    fun onPostComplete(event: PostCompleteEvent) {
        // This and the forwarders below do not check isActive; with the adapter cleared they do
        // nothing.
        adapter?.addPostedFeed(event)
    }

    fun onPostStateChanged(isLike: Boolean, post_id: String) {
        adapter?.updateLikeForFeed(isLike, post_id)
    }

    fun onCommentStateChanged(isLike: Boolean, post_id: String, comment_id: String) {
        adapter?.updateLikeForComment(isLike, post_id, comment_id)
    }

    fun onCommentAdded(post_id: String, entity: CommentEntity, isCountUp: Boolean) {
        adapter?.updateRecentComment(post_id, entity, isCountUp)
    }

    /** Own post or comment deleted. */
    fun onOptionEvent(options: OptionEvent) {
        adapter?.updateDeleteFeedOrComment(options)
    }

    /** Someone else's post or comment reported: it is hidden. */
    fun onOptionVisibilityChanged(event: OptionEvent) {
        adapter?.updateReport(event)
    }

    fun onNativeAdLoaded(entity: NativeAdControlEntity) {
        adapter?.addNativeAd(entity)
    }

    fun onFollowComplete(event: FollowCompleteEvent) {
        adapter?.updateFollow(event)
    }

    fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    companion object {
        private const val ARG_GAME_ID = "searchGameId"
        private const val ARG_IS_DUMMY = "isDummyActivity"

        fun newInstance(gameId: GameId, isDummy: Boolean): CommunityFragment =
            CommunityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_GAME_ID, gameId)
                    putBoolean(ARG_IS_DUMMY, isDummy)
                }
            }
    }
}
