package jp.veldalix.gamewith.presentation.screen.notifications.walkthrough

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoItemBinding
import com.bumptech.glide.Glide
import jp.veldalix.gamewith.R
import walkthrough.WalkthroughAnnouncement

/**
 * The notices of the favorite games: game icon, title, update time and an unread mark. A tap
 * reports the notice; the fragment marks it read and hands the updated notice back through
 * updateItem.
 */
class WalkthroughAnnouncementAdapter(
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<WalkthroughAnnouncementAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: WalkthroughAnnouncement)
    }

    private val items = mutableListOf<WalkthroughAnnouncement>()

    fun setItems(items: List<WalkthroughAnnouncement>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Replaces the notice with the same id; a notice not in the list is ignored.
     */
    fun updateItem(item: WalkthroughAnnouncement) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        items[index] = item
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: TwoItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.walkthrough_announcement_item, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: TwoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WalkthroughAnnouncement) {
            binding.titleText.text = item.title.value
            binding.dateText.text = item.updatedAt.format(binding.root.context.getString(R.string.timestamp_format_yyyymmddhhmm))
            binding.unreadMark.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
            Glide.with(binding.iconImage).load(item.iconUrl.value).into(binding.iconImage)
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item) }
        }
    }
}
