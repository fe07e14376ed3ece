/*
 * Inflates one list row and fills its two text views from a list item: the title from the
 * notification content and the subtitle from the preformatted time. A tap anywhere on the row is
 * reported through the adapter's listener.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextPairBinding

class AnnouncementNotificationsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): AnnouncementNotificationsViewHolder {
            // Layout resource of a notifications list row
            return AnnouncementNotificationsViewHolder(inflater.inflate(2131558435, parent, false))
        }
    }

    /**
     * Created once per holder; the same views are reused whenever the holder is recycled.
     */
    private val binding = TextPairBinding.from(itemView)

    fun bind(item: AnnouncementNotificationsListItem, onItemClickListener: AnnouncementNotificationsListAdapter.OnItemClickListener) {
        // Replaced on every bind so that a recycled row reports its current item, not an earlier
        // one.
        binding.root.setOnClickListener { dispatchClick(onItemClickListener, item, it) }
        binding.title.text = item.notification.content.title
        binding.subtitle.text = item.formattedTime
    }

    private fun dispatchClick(onItemClickListener: AnnouncementNotificationsListAdapter.OnItemClickListener, item: AnnouncementNotificationsListItem, view: View) {
        onItemClickListener.onItemClick(item = item)
    }
}
