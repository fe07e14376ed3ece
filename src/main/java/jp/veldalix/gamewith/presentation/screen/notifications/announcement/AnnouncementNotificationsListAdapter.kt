/*
 * Shows announcement notifications in a RecyclerView by wrapping each Notification with a time
 * pattern into a list item and handing the list to ListAdapter, which diffs it against the
 * previous one and rebinds only rows that changed. Rows come from the view holder's factory, and
 * every bind passes on the adapter's click listener.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import notification.Notification

class AnnouncementNotificationsListAdapter constructor(
    private val onItemClickListener: OnItemClickListener
) : ListAdapter<AnnouncementNotificationsListItem, AnnouncementNotificationsViewHolder>(ItemDiffCallback()) {

    /**
     * Every item gets the same pattern, so changing only the pattern marks every row as changed in
     * the diff.
     */
    fun submitItems(items: List<Notification>, notifiedAtFormat: String) {
        submitList(items.map { item -> AnnouncementNotificationsListItem(item, notifiedAtFormat) })
    }

    fun clearItems() {
        submitList(emptyList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementNotificationsViewHolder {
        return AnnouncementNotificationsViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: AnnouncementNotificationsViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClickListener)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<AnnouncementNotificationsListItem>() {
        override fun areItemsTheSame(oldItem: AnnouncementNotificationsListItem, newItem: AnnouncementNotificationsListItem): Boolean {
            // Identity is the id alone, so a notification whose content changed keeps its row and
            // is rebound rather than removed and reinserted.
            return oldItem.notification.id == newItem.notification.id
        }

        override fun areContentsTheSame(oldItem: AnnouncementNotificationsListItem, newItem: AnnouncementNotificationsListItem): Boolean {
            // Data class equality, which compares the notification and the time pattern.
            return oldItem == newItem
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: AnnouncementNotificationsListItem)
    }
}
