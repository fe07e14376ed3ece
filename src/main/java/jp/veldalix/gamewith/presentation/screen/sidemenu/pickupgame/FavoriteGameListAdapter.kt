/*
 * Shows a list of Game items as icon-only RecyclerView rows and reports row taps to a listener
 * supplied by the caller. New lists arrive through ListAdapter.submitList. The private diff
 * callback then matches rows by game id and rebinds only those whose Game no longer equals the old
 * one.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ItemFavoriteGameBinding
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.support.widget.imageview.loadUrl

class FavoriteGameListAdapter(val listener: OnItemClickListener) : ListAdapter<Game, FavoriteGameListAdapter.FavoriteGameListViewHolder>(FavoriteGameListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteGameListViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_game, parent, false).let { FavoriteGameListViewHolder(it) }

    override fun onBindViewHolder(holder: FavoriteGameListViewHolder, position: Int) {
        val game = getItem(position)

        // Holders are reused for other positions, so each bind has to reload the icon.
        holder.binding.gameIcon.loadUrl(game.iconUrl.toString())

        // The listener is set again on every bind, so a recycled row reports the game it shows now
        // and not the one it first held.
        holder.itemView.setOnClickListener { listener.onItemClick(game) }
    }

    class FavoriteGameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * DataBindingUtil.bind returns null when the view is not a data-binding layout, and this
         * turns that case into an immediate exception.
         */
        val binding = DataBindingUtil.bind<ItemFavoriteGameBinding>(itemView) ?: throw IllegalArgumentException()
    }

    interface OnItemClickListener {
        fun onItemClick(game: Game)
    }

    private class FavoriteGameListDiffCallback : DiffUtil.ItemCallback<Game>() {

        /**
         * Rows are matched by id value, so a game whose other fields changed keeps its row and is
         * only rebound.
         */
        override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem.id.value == newItem.id.value

        /**
         * This relies on Game's equals, so any difference it detects causes a rebind.
         */
        override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem == newItem
    }
}
