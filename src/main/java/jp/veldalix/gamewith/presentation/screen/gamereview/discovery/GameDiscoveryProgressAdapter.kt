/*
 * Shows a row of thumbnails where exactly one is selected, and reports each selection's URL
 * through the callback. The selected card shows its border with no margin and a progress bar reset
 * to zero, while the others hide both. Something outside calls incrementProgress on the selected
 * holder. When the bar reaches its max, selection moves to the next item, so playback advances
 * card by card until the last one. Tapping a card jumps selection there, and setItems restarts at
 * position 0.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressCardBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.R
import app.util.dpToPx
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import viewext.setMargin
import jp.veldalix.gamewith.internal.extensions.android.view.show

class GameDiscoveryProgressAdapter(
    private val callback: OnItemSelectedCallback
) : RecyclerView.Adapter<GameDiscoveryProgressAdapter.ProgressViewHolder>() {

    private val items: MutableList<String> = mutableListOf()
    private var selectedPosition: Int = 0

    /**
     * Positions at or past the end are ignored, leaving selection and the callback untouched. With
     * an empty list, selectedPosition keeps its previous value.
     */
    private fun selectItem(position: Int) {
        if (position >= items.size) return

        this.selectedPosition = position
        callback.onItemSelected(items[position])
    }

    fun selectNext() {
        // Advancing stops at the last item; there is no wrap back to 0.
        if (selectedPosition + 1 < itemCount) {
            updateSelection(selectedPosition + 1)
        }
    }

    fun updateSelection(newPosition: Int) {
        val oldPosition = selectedPosition
        selectItem(newPosition)
        // Both positions are notified so the old card loses its border and the new one gains it.
        // Rebinding the new card also resets its progress bar to 0.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setItems(data: List<String>) {
        items.clear()
        items.addAll(data)
        // The callback fires for the first URL before the list is redrawn.
        selectItem(0)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.game_discovery_progress_item, parent, false)
        return ProgressViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class ProgressViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ProgressCardBinding.bind(view)

        fun bind(
            thumbnailUrl: String,
            position: Int
        ) = with(binding) {
            thumbnail.loadRoundedImageRadius(thumbnailUrl, itemView.context.dpToPx(8).toInt())

            // Because the bar is zeroed whenever the selected card is rebound, any
            // notifyItemChanged on it restarts its progress.
            if (position == this@GameDiscoveryProgressAdapter.getSelectedPosition()) {
                border.show()
                cardContent.setMargin(0)
                progressBar.show()
                progressBar.progress = 0
            } else {
                border.hide()
                cardContent.setMargin(8)
                progressBar.hide()
            }

            // The listener captures the position from this bind; a later rebind replaces it with
            // the current one.
            cardContent.setOnClickListener {
                this@GameDiscoveryProgressAdapter.updateSelection(position)
            }
        }

        fun incrementProgress() {
            val incrementedProgress = binding.progressBar.progress + 1
            // For example, with max 100, progress 99 becomes 100 and triggers selectNext once. A
            // call at 100 returns early, so it never advances twice.
            if (incrementedProgress > binding.progressBar.max) return
            binding.progressBar.progress = incrementedProgress

            if (incrementedProgress >= binding.progressBar.max) {
                selectNext()
            }
        }
    }

    interface OnItemSelectedCallback {
        fun onItemSelected(thumbnailUrl: String)
    }
}
