/*
 * Holds one text row of the global menu, showing an item's text and passing that item and its
 * position to the click callback.
 */
package app.walkthrough.menu

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleTextBinding
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu

class GlobalMenuViewHolder(
    private val binding: SingleTextBinding,
    private val onClick: (GlobalMenu.Item, position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: GlobalMenu.Item, position: Int) {
        // The listener is set again on every bind, so a reused holder reports the item and
        // position it now shows.
        binding.root.setOnClickListener { onClick(item, position) }
        binding.label.text = item.text.value
    }
}
