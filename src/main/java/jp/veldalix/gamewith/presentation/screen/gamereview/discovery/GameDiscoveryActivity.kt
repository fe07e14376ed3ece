/*
 * Shows a swipeable stack of game cards from the discovery entity passed in the intent, alongside
 * a horizontal strip of the current card's thumbnails. The content adapter reports card changes
 * and taps back through Listener. The progress adapter reports the selected thumbnail, which the
 * content adapter then shows on the top card. A self-rescheduling ticker on the main looper
 * advances the selected thumbnail's bar, and it runs only between onResume and onPause. Card
 * shows, thumbnail shows, detail and download taps, and closing are each tracked with the game's
 * id and name.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContentListBinding
import app.discovery.swipe.GameDiscoverySwipeCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity.GameEntity
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter

/**
 * Game discovery, opened by the game-review tab when a new discovery list is published: a stack
 * of game cards to swipe through, each with a strip of thumbnails that advance on a timer.
 */
@AndroidEntryPoint
class GameDiscoveryActivity : Hilt_GameDiscoveryActivity(),
    GameDiscoveryContentAdapter.Listener,
    GameDiscoveryProgressAdapter.OnItemSelectedCallback {

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: ContentListBinding
    private lateinit var contentAdapter: GameDiscoveryContentAdapter
    private lateinit var progressAdapter: GameDiscoveryProgressAdapter

    /**
     * Main looper, so the ticker touches the RecyclerView on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Moves the selected thumbnail's bar one step; a full bar selects the next thumbnail.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            // Null when the selected row isn't laid out. The safe cast then skips this step, but
            // the ticker still reschedules.
            val holder = binding.progressList.findViewHolderForAdapterPosition(progressAdapter.getSelectedPosition())
            (holder as? GameDiscoveryProgressAdapter.ProgressViewHolder)?.incrementProgress()
            // Every 50 ms, about 20 steps a second, until onPause removes it.
            handler.postDelayed(this, PROGRESS_TICK_MILLIS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.game_discovery)

        val entity = intent.getParcelableExtra<FirebaseStorageGameReviewDiscoveryEntity>(KEY_ENTITY)
        // A missing extra or entity gives no games. The content adapter then holds only the finish
        // card, since its count is 0 - 0 + 1 = 1.
        val games = entity?.games ?: emptyList()

        contentAdapter = GameDiscoveryContentAdapter(games, this)
        progressAdapter = GameDiscoveryProgressAdapter(this)

        binding.contentList.layoutManager = GameDiscoveryLayoutManager()
        binding.contentList.adapter = contentAdapter
        ItemTouchHelper(GameDiscoverySwipeCallback(contentAdapter)).attachToRecyclerView(binding.contentList)

        binding.progressList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.progressList.adapter = progressAdapter

        binding.closeButton.setOnClickListener { close() }

        // The adapter calls onCardChanged only from onNextClick, so the first card's thumbnails
        // and show event are set up here. With no games it clears the strip.
        onCardChanged(contentAdapter.currentGame, contentAdapter.currentIndex)
    }

    override fun onResume() {
        super.onResume()
        tracking.screenTracking.trackGameDiscoveryScreen(this)
        // Posted on each resume and removed on each pause, so only one chain of ticks runs at a
        // time.
        handler.postDelayed(progressTicker, PROGRESS_TICK_MILLIS)
    }

    override fun onPause() {
        handler.removeCallbacks(progressTicker)
        super.onPause()
    }

    override fun onCardChanged(game: GameEntity?, index: Int) {
        // Null means the finish card is on top.
        if (game == null) {
            progressAdapter.setItems(emptyList())
            return
        }
        tracking.event().trackGameDiscoveryCardShow(game.id, game.name)
        progressAdapter.setItems(game.thumbnails)
    }

    override fun onItemSelected(thumbnailUrl: String) {
        // Thumbnail selections are ignored once only the finish card is left.
        val game = contentAdapter.currentGame ?: return
        contentAdapter.showThumbnail(thumbnailUrl)
        tracking.event().trackGameDiscoveryThumbnailShow(game.id, game.name, thumbnailUrl)
    }

    override fun onDetailClick(game: GameEntity) {
        tracking.event().trackGameDiscoveryDetailTap(game.id, game.name)
        screenRouter.openUrlOrWebView(this, game.articleUrl)
    }

    override fun onDownloadClick(game: GameEntity) {
        tracking.event().trackGameDiscoveryDownloadTap(game.id, game.name)
        screenRouter.openUrlOrWebView(this, game.storeUrl)
    }

    override fun onFinishClose() {
        close()
    }

    private fun close() {
        val game = contentAdapter.currentGame
        // On the finish card, id and name are null. For example, after passing all 3 of 3 games,
        // the index is 3.
        tracking.event().trackGameDiscoveryClose(game?.id, game?.name, contentAdapter.currentIndex)
        finish()
    }

    companion object {
        private const val KEY_ENTITY = "key_game_discovery_entity"
        private const val PROGRESS_TICK_MILLIS = 50L

        /**
         * The entity goes in as a parcelable extra under KEY_ENTITY, which onCreate reads back.
         */
        fun createIntent(context: Context, entity: FirebaseStorageGameReviewDiscoveryEntity): Intent =
            Intent(context, GameDiscoveryActivity::class.java).putExtra(KEY_ENTITY, entity)
    }
}
