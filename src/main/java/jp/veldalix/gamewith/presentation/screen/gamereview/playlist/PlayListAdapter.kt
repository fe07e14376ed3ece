/*
 * Shows a play list's games as rows with a title, footer text, rounded icon and an optional rank
 * number, and highlights one selected row. Clicks on a row or on its action button go to the
 * listener with the game id and the adapter position. setPlayList replaces the whole list and
 * moves the highlight back to the first row, while setSelectedPosition redraws only the old and
 * new selected rows.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.Game
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import app.util.dpToPx
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show

class PlayListAdapter(
    context: Context,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, gameId: Int)

        fun onVideoClick(articleUrl: String, gameId: Int, position: Int)
    }

    private val games = ArrayList<Game>()
    private var selectedPosition = 0
    /**
     * Icon corner radius: 7dp converted to pixels once, using the context passed to the
     * constructor.
     */
    private val spacing = context.dpToPx(7).toInt()

    inner class PlayListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DialogBinding.bind(itemView)
        // Left margin the icon gets when no rank number is shown; with a rank it gets no margin.
        private val positionMargin = itemView.resources.getDimensionPixelOffset(R.dimen.margin_12)

        fun bind(game: Game, position: Int) {
            binding.titleText.setText(game.description.value)
            binding.footerText.setText(game.shortName.value)
            binding.icon.let {
                it.loadRoundedImageRadius(game.iconUrl.value, spacing)
            }
            // Listeners are replaced on every bind, so a recycled view reports the game and
            // position it now shows, not the ones it showed before.
            binding.actionButton.setOnClickListener {
                onItemClickListener.onVideoClick(game.articleUrl.value, game.id.value, position)
            }
            binding.root.setOnClickListener {
                onItemClickListener.onItemClick(position, game.id.value)
            }
            // The selected state is only refreshed when a row is rebound, which is why
            // setSelectedPosition notifies both affected rows.
            itemView.isSelected = position == selectedPosition
            (binding.icon.layoutParams as RelativeLayout.LayoutParams).apply {
                if (game.position != null) {
                    binding.position.show()
                    binding.position.setText(game.position.value.toString())
                    leftMargin = 0
                } else {
                    binding.position.hide()
                    leftMargin = positionMargin
                }
                binding.icon.layoutParams = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.dialog, parent, false
        )
        return PlayListViewHolder(itemView)
    }

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlayListViewHolder).bind(games[position], position)
    }

    fun setPlayList(playList: PlayList) {
        games.clear()
        games.addAll(playList.games)
        // The selection goes back to the first row for every new list. With an empty list, index 0
        // matches no row, so nothing is highlighted.
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        val prePosition = selectedPosition
        selectedPosition = position
        // For example, moving from 2 to 5 rebinds rows 2 and 5: row 2 loses its highlight and row
        // 5 gains it. If both are the same index, that row is simply notified twice.
        notifyItemChanged(prePosition)
        notifyItemChanged(position)
    }
}
