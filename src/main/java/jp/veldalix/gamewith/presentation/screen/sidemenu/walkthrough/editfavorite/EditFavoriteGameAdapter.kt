/*
 * Binds favorite games into icon-and-text rows, letting ListAdapter diff each list the activity
 * submits against the previous one. Each row shows the cover, name, handled name, an alarm icon
 * matching the announcement status, and optionally a delete icon. Taps on either icon reach the
 * OnItemClickListener with that row's Game.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import app.util.dpToPx
import app.databinding.IconTextPairBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game

class EditFavoriteGameAdapter(
    private val listener: OnItemClickListener,
    private val showDeleteButton: Boolean
) : ListAdapter<Game, EditFavoriteGameAdapter.GameViewHolder>(GameDiffCallback()) {

    /**
     * Throws if the inflated row has no data binding, so a wrong layout fails when the holder is
     * created.
     */
    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: IconTextPairBinding =
            DataBindingUtil.bind(itemView) ?: throw IllegalArgumentException()
    }

    interface OnItemClickListener {
        fun onDeleteClicked(game: Game)
        fun onAnnouncementClicked(game: Game)
    }

    /**
     * Rows match by id.value, so a game whose other fields change is rebound in place rather than
     * removed and re-added; contents compare with Game's equals.
     */
    private class GameDiffCallback : DiffUtil.ItemCallback<Game>() {
        override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem.id.value == newItem.id.value

        override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean =
            oldItem == newItem
    }

    private fun bindItem(holder: GameViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // The 4 dp corner radius is converted to pixels for the device density, e.g. 8 px at
            // density 2.
            iconEnd.loadRoundedImageRadius(item.coverImageUrl.toString(), root.context.dpToPx(4).toInt())
            subtitleText.text = item.name.value
            titleText.text = item.handledName.value
            // showDeleteButton is fixed for the adapter's lifetime, so every recycled holder takes
            // the same branch and a hidden icon never has to be shown again.
            if (showDeleteButton) {
                iconRight.setOnClickListener { listener.onDeleteClicked(item) }
            } else {
                iconRight.hide()
            }
            // This exhaustive when maps each of ON and OFF to its own alarm drawable.
            val iconResId = when (item.announcementStatus) {
                Game.AnnouncementStatus.ON -> R.drawable.ic_24px_walkthrough_alarm_on
                Game.AnnouncementStatus.OFF -> R.drawable.ic_24px_walkthrough_alarm_off
            }
            iconLeft.setImageResource(iconResId)
            // Listeners capture the item bound now and are replaced on every bind, so a recycled
            // row never reports the game it showed before.
            iconLeft.setOnClickListener { listener.onAnnouncementClicked(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_favorite_game, parent, false)
        return GameViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
