/*
 * Shows one playlist screen: it reads intent extras to decide which playlist to request, asks the
 * view model for it, and observes the view model's Result stream. While loading it shows the
 * refresh spinner. On failure it shows the error stub. On success it fills the list and the info
 * panel, and mounts a video fragment under a fixed tag. That fragment then reports selection and
 * playback back through the listener callbacks. onCreate must read the type and build the adapter
 * and layout manager before it calls loadFromIntent, because tracking, the ranking request and the
 * observer all depend on them.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PlayListBinding
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.Game
import jp.veldalix.gamewith.domain.model.gamereview.Platform
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import result.Result

/**
 * 再生リスト画面。
 *
 * このActivityでは、1つの [PlayList] を表示し、その子の要素の [Game] を連続再生する。
 * 連続再生のUIは [PlayListVideoFragment]が担っている。このActivityとPlayListVideoFragmentの通信には[PlayListVideoFragment.OnVideoChangedListener]が使用される。
 */
@AndroidEntryPoint
class PlayListActivity : Hilt_PlayListActivity(), PlayListVideoFragment.OnVideoChangedListener {

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: PlayListBinding

    private lateinit var adapter: PlayListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private var viewStub: ViewStub? = null

    private val viewModel by viewModels<PlayListViewModel>()

    private var playList: PlayList? = null

    /**
     * Stays NORMAL unless the type extra overrides it in onCreate; NORMAL means no ranking request
     * is made.
     */
    private var type = PlayList.Type.NORMAL

    private fun findVideoFragment(): PlayListVideoFragment? {
        // Uses the same tag as the replace in showPlayList, so this returns null until a playlist
        // has loaded.
        return supportFragmentManager.findFragmentByTag("PlayListVideoFragment") as? PlayListVideoFragment
    }

    /**
     * Checks the sources in priority order: the custom scheme id, then an explicit PlayList.Id,
     * then a non-NORMAL ranking type. Each branch returns early, so only one request is issued.
     * The reload button calls this again, so tracking fires on every retry.
     */
    private fun loadFromIntent() {
        // CustomScheme経由で来た場合は、そのIDを使用して、再生リストをリクエストする
        val scheme = intent.getParcelableExtra<CustomUrlScheme.PlayList>(INTENT_PLAY_LIST_CUSTOM_URL_SCHEME)

        scheme?.getPlaylistId()?.let { playlistId ->
            tracking.event().trackPlaylistTransit(playlistId)
            viewModel.loadPlayList(playlistId)
            return
        }

        // Intentで再生リストIDが渡ってきている場合は、それを使用してリクエストする
        val playListId = intent.getParcelableExtra<PlayList.Id>(INTENT_PLAY_LIST_ID)
        playListId?.let {
            // A missing or mistyped platform extra falls back to APP.
            val platform = (intent.getSerializableExtra(INTENT_PLATFORM) as? Platform) ?: Platform.APP
            tracking.event().trackGameReviewPlaylistTransit(it.value, type, platform)
            viewModel.loadPlayList(it.value)
            return
        }

        // 種別指定の場合は、その種別の再生リストをリクエストする
        if (type != PlayList.Type.NORMAL) {
            val platform = (intent.getSerializableExtra(INTENT_PLATFORM) as? Platform) ?: Platform.APP
            tracking.event().trackGameReviewPlaylistTransit(null, type, platform)
            viewModel.loadRankingPlayList(type)
        } else {
            finish()
        }
    }

    /**
     * The click listener is reassigned on every call, so it always opens the store for the latest
     * game shown.
     */
    private fun showGameInfo(game: Game) {
        binding.infoLayout.show()
        binding.nameText.text = game.shortName.value
        binding.descriptionText.text = game.description.value

        binding.storeButton.setOnClickListener {
            tracking.event().trackPlaylistGameDlButtonPress(game.id.value, game.articleUrl.value, 0, type, game.dlFlag)
            screenRouter.openUrl(this@PlayListActivity, game.storeUrl.value)
        }

        // A whitespace-only URL counts as blank, so the button is disabled and dimmed to 0.3
        // alpha.
        val enabled = !game.storeUrl.value.isBlank()
        binding.storeButton.isEnabled = enabled
        binding.storeButton.alpha = if (enabled) 1f else 0.3f
    }

    private fun showPlayList(playList: PlayList) {

        // Kept so that the fragment callbacks can map a video position back to a game.
        this.playList = playList
        adapter.setPlayList(playList)

        // With an empty game list, the info panel keeps whatever it showed before.
        if (playList.games.isNotEmpty()) {
            showGameInfo(playList.games[0])
        }

        // 再生リストデータからPlayListVideoFragmentを生成し、表示する
        val videoFragment = PlayListVideoFragment.newInstance(playList.games)
        // Every Success replaces the fragment, so a reload restarts playback with the new list.
        // Allowing state loss keeps a late result from throwing after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.playVideoLayout, videoFragment, "PlayListVideoFragment")
            .commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before loadFromIntent, which uses type for tracking and for the ranking
        // branch.
        type = intent.getSerializableExtra(INTENT_PLAY_LIST_TYPE) as? PlayList.Type ?: PlayList.Type.NORMAL

        binding = DataBindingUtil.setContentView(this, R.layout.play_list)
        // Pull-to-refresh is turned off; isRefreshing serves only as a loading indicator.
        binding.swipeRefreshLayout.isEnabled = false

        adapter = PlayListAdapter(
            this,
            object : PlayListAdapter.OnItemClickListener {
                override fun onVideoClick(articleUrl: String, position: Int, totalSize: Int) {
                    tracking.event().trackPlaylistDetailTransit(position, totalSize + 1, type)
                    screenRouter.openUrlOrWebView(this@PlayListActivity, articleUrl)
                }

                override fun onItemClick(position: Int, id: Int) {
                    // Tracking uses a 1-based position, so the first row is sent as 1, while the
                    // fragment gets the 0-based index.
                    tracking.event().trackPlaylistGamelistTap(id, position + 1, type)
                    val videoFragment = findVideoFragment()
                    videoFragment?.selectItem(position)
                }
            }
        )
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // The stub reference is taken before inflation; the reload button gets its listener once,
        // when the stub inflates.
        viewStub = binding.errorViewStub.viewStub
        binding.errorViewStub.setOnInflateListener { _, inflated ->
            inflated.show()
            inflated.findViewById<View>(R.id.reloadButton).setOnClickListener {
                loadFromIntent()
            }
        }

        // Posted so the width is measured first; the height is then set equal to it, so a width of
        // 360 gives a height of 360.
        binding.videoContainer.post {
            binding.videoContainer.layoutParams.height = binding.videoContainer.width
        }

        viewModel.getPlayListData().observe(this) {
            when (it) {
                is Result.Empty, is Result.CompleteState -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                }
                is Result.Failure -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    viewStub?.show()
                    Logger2.logThrowable(it.error)
                }
                is Result.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    viewStub?.hide()
                    showPlayList(it.data)
                }
            }
        }

        binding.videoContainer.setAspectRatios(16f / 9f, 1f)

        loadFromIntent()
    }

    // 現在再生している動画の位置通知
    override fun onVideoSelected(position: Int) {
        // Highlights the row, and updates the info panel only when the position maps to a loaded
        // game. It then scrolls so that the row sits at the top with zero offset.
        adapter.setSelectedPosition(position)
        playList?.games?.getOrNull(position)?.let { game ->
            showGameInfo(game)
        }
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun onVideoStarted(position: Int) {
        // Nothing is tracked when no playlist is loaded or the position is out of range.
        playList?.games?.getOrNull(position)?.let { game ->
            tracking.event().trackPlaylistVideoPlay(game.id.value, type)
        }
    }

    companion object {
        private const val INTENT_PLAY_LIST_CUSTOM_URL_SCHEME = "play_list_custom_url_scheme"
        private const val INTENT_PLAY_LIST_ID = "play_list_id"
        private const val INTENT_PLAY_LIST_TYPE = "play_list_type"
        private const val INTENT_PLATFORM = "platform"

        /**
         * [type] の再生リストを [platform] で表示するIntentを作成し、返す。
         */
        fun createIntent(context: Context, type: PlayList.Type, platform: Platform): Intent {
            val intent = Intent(context, PlayListActivity::class.java)
            intent.putExtra(INTENT_PLAY_LIST_TYPE, type)
            intent.putExtra(INTENT_PLATFORM, platform)
            return intent
        }

        /**
         * [PlayList] のIDを含む [uri] から再生リストを表示するIntentを作成し、返す。
         */
        fun createIntentFromUrlScheme(context: Context, uri: CustomUrlScheme.PlayList): Intent {
            val intent = Intent(context, PlayListActivity::class.java)
            // No type extra is set, but the scheme branch returns before loadFromIntent checks the
            // type.
            intent.putExtra(INTENT_PLAY_LIST_CUSTOM_URL_SCHEME, uri)
            return intent
        }
    }
}
