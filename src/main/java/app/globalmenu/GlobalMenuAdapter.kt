/*
 * Shows a global menu's items as single-text rows in a RecyclerView, using its own copy of the
 * item list. updateGlobalMenu replaces that copy's contents and then redraws every row, and clicks
 * go to the callback handed to each view holder.
 */
package app.globalmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.walkthrough.menu.GlobalMenuViewHolder
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu
import app.databinding.SingleTextBinding

class GlobalMenuAdapter(
        context: Context,
        globalMenu: GlobalMenu,
        private val onClick: Function2<GlobalMenu.Item, Int, Unit>
) : RecyclerView.Adapter<GlobalMenuViewHolder>() {

    private var globalMenu = globalMenu
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The list starts with the items of the menu given to the constructor.
     */
    private val items: MutableList<GlobalMenu.Item> = globalMenu.items.toMutableList()

    fun bindItem(holder: GlobalMenuViewHolder, position: Int) {
        // Holders receive a one-based number, so adapter position 0 binds items[0] with number 1.
        val bindPosition = position + 1
        holder.bind(items[bindPosition - 1], bindPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalMenuViewHolder {
        val binding = SingleTextBinding.inflate(inflater, parent, false)
        return GlobalMenuViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: GlobalMenuViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears and refills the same list rather than swapping it, then calls notifyDataSetChanged to
     * rebind all rows, since no finer-grained change is reported.
     */
    fun updateGlobalMenu(globalMenu: GlobalMenu) {
        this.globalMenu = globalMenu
        items.clear()
        items.addAll(globalMenu.items)
        notifyDataSetChanged()
    }
}
