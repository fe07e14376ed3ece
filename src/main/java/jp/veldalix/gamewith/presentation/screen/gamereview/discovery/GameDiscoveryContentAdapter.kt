/*
 * Acts as a card stack over a fixed game list. Position p shows games[currentIndex + p], and one
 * finish card always follows the remaining games. The top card is position 0. onNextClick advances
 * currentIndex, forgets the chosen thumbnail, removes position 0 and tells the listener the new
 * top card. showThumbnail stores a URL and rebinds only the top card. currentIndex runs from 0 to
 * games.size, so the count never drops below 1.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardListItemBinding
import app.databinding.CardListItemBindingImpl
import app.databinding.CardViewBinding
import com.bumptech.glide.Glide
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity.GameEntity

/**
 * The stack of discovery cards: the games not yet passed, then the finish card. Only the top card
 * is bound with the selected thumbnail; onNextClick drops it.
 */
class GameDiscoveryContentAdapter(
    private val games: List<GameEntity>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onCardChanged(game: GameEntity?, index: Int)
        fun onDetailClick(game: GameEntity)
        fun onDownloadClick(game: GameEntity)
        fun onFinishClose()
    }

    /**
     * Index in games of the card on top; games.size means only the finish card is left.
     */
    var currentIndex = 0
        /**
         * Only onNextClick changes it.
         */
        private set

    /**
     * Only the top card uses it. null makes it fall back to the game's first thumbnail.
     */
    private var thumbnailUrl: String? = null

    val currentGame: GameEntity?
        get() = games.getOrNull(currentIndex)

    fun onNextClick() {
        // Guard that keeps currentIndex at most games.size once only the finish card remains.
        if (currentIndex >= games.size) return
        currentIndex++
        thumbnailUrl = null
        // The index is advanced first, so the count already reflects the removal. For example,
        // with 3 games, index 0 → 1 takes the count from 4 to 3.
        notifyItemRemoved(0)
        listener.onCardChanged(currentGame, currentIndex)
    }

    fun showThumbnail(url: String) {
        thumbnailUrl = url
        // Skipped on the finish card, which shows no thumbnail.
        if (currentGame != null) notifyItemChanged(0)
    }

    /**
     * Remaining games plus the finish card. For example, 3 games with index 1 gives 3.
     */
    override fun getItemCount(): Int = games.size - currentIndex + 1

    override fun getItemViewType(position: Int): Int =
        if (currentIndex + position < games.size) VIEW_TYPE_GAME else VIEW_TYPE_FINISH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_GAME) {
            val view = inflater.inflate(R.layout.game_discovery_card_item, parent, false)
            GameViewHolder(CardListItemBindingImpl(DataBindingUtil.getDefaultComponent(), view))
        } else {
            FinishViewHolder(CardViewBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameViewHolder -> holder.bind(games[currentIndex + position], if (position == 0) thumbnailUrl else null)
            is FinishViewHolder -> holder.bind()
        }
    }

    inner class GameViewHolder(private val binding: CardListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(game: GameEntity, thumbnail: String?) {
            val context = itemView.context
            binding.headerTitle.text = game.headerTitle
            binding.authorText.text = game.name
            binding.dateText.text = game.description
            binding.countText.text = game.actionText
            binding.badgeIcon.visibility = if (game.isPr) View.VISIBLE else View.GONE
            binding.tagList.visibility = View.GONE
            Glide.with(context).load(game.iconUrl).into(binding.menuIcon)
            // An explicit thumbnail wins over the game's first one. With neither, the view is
            // cleared, so a recycled card drops the previous game's image.
            val image = thumbnail ?: game.thumbnails.firstOrNull()
            if (image != null) Glide.with(context).load(image).into(binding.iconView)
            else { Glide.with(context).clear(binding.iconView); binding.iconView.setImageDrawable(null) }
            // The arrow passes the top card through the same path as onNextClick elsewhere.
            binding.arrowIcon.setOnClickListener { onNextClick() }
            binding.menuIcon.setOnClickListener { listener.onDetailClick(game) }
            binding.footerLayout.setOnClickListener { listener.onDetailClick(game) }
            // The text showing actionText opens the store URL.
            binding.countText.setOnClickListener { listener.onDownloadClick(game) }
        }
    }

    inner class FinishViewHolder(private val binding: CardViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.closeButton.setOnClickListener { listener.onFinishClose() }
        }
    }

    companion object {
        private const val VIEW_TYPE_GAME = 0
        private const val VIEW_TYPE_FINISH = 1
    }
}
