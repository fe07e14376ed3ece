/*
 * Lists Game items with an icon, a title and a favorite toggle. Row taps and favorite taps go to
 * separate listener callbacks. The toggle's tint comes from the game's favorite status, so the
 * adapter only shows that status. Changing it is the listener's job, and a new list must be
 * submitted before the tint updates. The diff callback matches games by id and rebinds those that
 * are no longer equal.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ItemGameBinding
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.support.widget.imageview.loadUrl

class GameListAdapter(val listener: OnItemClickListener) : ListAdapter<Game, GameListAdapter.GameListViewHolder>(GameListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameListViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false).let { GameListViewHolder(it) }

    override fun onBindViewHolder(holder: GameListViewHolder, position: Int) {
        val game = getItem(position)

        holder.binding.gameIcon.loadUrl(game.iconUrl.toString())
        holder.binding.gameTitle.text = game.title.value

        holder.binding.gameFavorite.also {
            val context = holder.itemView.context
            // The tint is set on every bind, because a recycled holder would otherwise keep the
            // previous game's color.
            it.setColorFilter(context.getFavoriteColor(game.favoriteStatus))

            // The favorite view takes its own clicks, so a tap on it does not also fire
            // onItemClick.
            it.setOnClickListener { listener.onFavoriteClick(game) }
        }

        holder.itemView.setOnClickListener { listener.onItemClick(game) }
    }

    /**
     * The when covers both statuses with no else branch, so a new status will not compile until it
     * is given a color.
     */
    private fun Context.getFavoriteColor(status: Game.FavoriteStatus) = ContextCompat.getColor(this,
        when (status) {
            Game.FavoriteStatus.ON -> R.color.color_ffbe00
            Game.FavoriteStatus.OFF -> R.color.color_7a7681
        })

    class GameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DataBindingUtil.bind<ItemGameBinding>(itemView) ?: throw IllegalArgumentException()
    }

    interface OnItemClickListener {
        fun onItemClick(game: Game)
        fun onFavoriteClick(game: Game)
    }

    private class GameListDiffCallback : DiffUtil.ItemCallback<Game>() {

        override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem.id.value == newItem.id.value

        override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem == newItem
    }
}
