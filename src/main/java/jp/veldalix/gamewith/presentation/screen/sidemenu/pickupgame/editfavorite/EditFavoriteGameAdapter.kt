/*
 * Shows the favorite games being edited: ListAdapter diffs each submitted list with
 * GameDiffCallback, and view holders bind the item layout. onBindViewHolder fills in the icon and
 * name and wires the delete button to the listener. Clicks report the whole Game, not its
 * position.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.pickupgame.editfavorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ItemEditFavoriteGameBinding
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.extensions.android.support.appcompat.widget.loadImage

class EditFavoriteGameAdapter(val listener: OnItemClickListener)
    : ListAdapter<Game, EditFavoriteGameAdapter.ItemViewHolder>(GameDiffCallback()) {

    interface OnItemClickListener {
        fun onItemClick(game: Game)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflates without attaching to the parent, as RecyclerView expects; the let block returns
        // the holder directly.
        LayoutInflater.from(parent.context)
                .inflate(R.layout.item_edit_favorite_game, parent, false)
                .let { view ->
                    return ItemViewHolder(view)
                }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position).let { game ->
            holder.binding.let { binding ->
                binding.thumbnail.loadImage(game.iconUrl.toString())
                binding.title.text = game.name.value
                // The listener captures the game from this bind, so a recycled holder reports
                // whichever game it was bound to last.
                binding.deleteButton.setOnClickListener { listener.onItemClick(game) }
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The elvis throw makes a null bind result fail when the holder is created rather than on
         * first use.
         */
        val binding = DataBindingUtil.bind<ItemEditFavoriteGameBinding>(itemView)
                ?: throw IllegalArgumentException()
    }

    /**
     * a treats two games with the same id value as one entry; b compares the whole Game with
     * equals.
     */
    private class GameDiffCallback : DiffUtil.ItemCallback<Game>() {
        override fun a(oldItem: Game, newItem: Game): Boolean
                = oldItem.id.value == newItem.id.value

        override fun b(oldItem: Game, newItem: Game): Boolean
                = oldItem == newItem
    }
}
