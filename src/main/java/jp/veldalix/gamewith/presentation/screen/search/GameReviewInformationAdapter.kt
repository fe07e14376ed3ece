/*
 * Extends InformationAdapter with a leading block of platform search links built from a
 * MultiplePlatformSearchListEntity. rebuildItems puts that block first, then a header carrying
 * layoutId when there is data, then the inherited data rows, and redraws the whole list.
 * setPlatformSearchList stores the entity and calls rebuildItems. View type 0 gets a
 * PlatformViewHolder, which adds one row per search entry and uses a Flow to wrap that entry's
 * platform chips; other view types and items go to the superclass. Tapping a chip or the second
 * row sends a URL to the listener and logs an event.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import ui.ViewUtils
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.MultiplePlatformSearchListEntity
import jp.veldalix.gamewith.internal.tracking.Tracking
import app.databinding.ConstraintTextBinding
import app.databinding.LinearPanelBinding
import app.databinding.SimpleImageTextBinding
import app.collections2.PlayerController

internal class GameReviewInformationAdapter(
    private val tracking: Tracking,
    headerValue: Int,
    private val onItemClickListener: GameReviewOnItemClickListener
) : InformationAdapter(
    layoutId = headerValue,
    onItemClickListener = onItemClickListener
) {

    /**
     * Adds URL navigation to the base listener; both the second row and each platform chip use it.
     */
    interface GameReviewOnItemClickListener : InformationAdapter.OnItemClickListener {
        fun onUrlClick(url: String)
    }

    /**
     * Stays null until setPlatformSearchList is called; the leading item is still added, and the
     * holder then only sets up the second-row click.
     */
    private var platformSearchList: MultiplePlatformSearchListEntity? = null

    override fun rebuildItems() {
        items.clear()
        // Always added first, so position 0 is the platform block even when data is empty.
        items.add(EntitySearchEvent(platformSearchList))
        if (data.isNotEmpty()) {
            // The header is added only when there are data rows: 3 data items give 5 items in
            // total (block, header and 3 rows).
            items.add(IntSearchEvent(layoutId))
        }
        items.addAll(data)
        // Every rebuild can shift positions, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    fun setPlatformSearchList(platformSearchList: MultiplePlatformSearchListEntity) {
        this.platformSearchList = platformSearchList
        rebuildItems()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // An EntitySearchEvent bound to any holder other than PlatformViewHolder is left unbound.
        when (item) {
            is EntitySearchEvent -> when (holder) {
                is PlatformViewHolder -> holder.bind(item)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LayoutInflater.from(parent.context).inflate(R.layout.adapter_search_event, parent, false)
                .let { PlatformViewHolder(it) }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    private inner class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = LinearPanelBinding.bind(view)
        private val layoutInflater = LayoutInflater.from(view.context)
        /**
         * 12dp is converted to pixels once per holder and used for both Flow gaps.
         */
        private val gapPx = view.context.dpToPx(12).toInt()

        fun bind(item: EntitySearchEvent) {
            // Set before the null check, so the second row responds even when no entity is set.
            binding.secondRow.setOnClickListener {
                onItemClickListener.onUrlClick("gamewith://walkthrough")
                tracking.event().trackWalkthroughFindTap()
            }
            val entity = item.entity ?: return
            ViewUtils.show(binding.platformSearchLayout)
            binding.labelText.text = entity.title

            // Recycled holders keep the rows added by an earlier bind, so those rows are removed
            // first.
            binding.searchList.removeAllViews()
            entity.searchList.forEach {
                val bindingSearch = ConstraintTextBinding.inflate(layoutInflater, binding.searchList, false)
                bindingSearch.title.text = it.title
                // The Flow is a helper that places the views whose ids it references, wrapping
                // chips onto new lines when they don't fit.
                val flow = Flow(itemView.context).apply {
                    // Flow refers to views by id, so the Flow and each chip get generated,
                    // distinct ids.
                    id = ViewCompat.generateViewId()
                    setWrapMode(Flow.WRAP_CHAIN)
                    setHorizontalStyle(Flow.CHAIN_PACKED)
                    setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
                    setHorizontalBias(0f)
                    setVerticalGap(gapPx)
                    setHorizontalGap(gapPx)
                    setOrientation(Flow.HORIZONTAL)
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
                bindingSearch.root.addView(flow)
                // One slot per platform, filled in the same order as the chips are added.
                val ids = IntArray(it.platforms.size)
                it.platforms.forEachIndexed { index, platform ->
                    val platformBinding = SimpleImageTextBinding.inflate(
                        layoutInflater,
                        bindingSearch.root,
                        false
                    )
                    platformBinding.textView.text = platform.name
                    // Color.parseColor throws on strings it cannot parse, so the tint is set only
                    // when the check passes; otherwise the icon keeps its layout tint.
                    if (PlayerController.isColorValid(platform.iconRgb)) {
                        platformBinding.imageView.imageTintList = ColorStateList.valueOf(Color.parseColor(platform.iconRgb))
                    }
                    platformBinding.root.setOnClickListener { _ ->
                        onItemClickListener.onUrlClick(platform.url)
                        // it is the search entry here, so the event pairs the chip's URL with the
                        // entry's title.
                        tracking.event().trackSearchFindListTap(platform.url, it.title)
                    }
                    platformBinding.root.id = ViewCompat.generateViewId()
                    ids[index] = platformBinding.root.id
                    bindingSearch.root.addView(platformBinding.root)
                }
                // Assigned after the loop so the Flow references every chip added to this row.
                flow.referencedIds = ids
                binding.searchList.addView(bindingSearch.root)
            }
        }
    }
}
