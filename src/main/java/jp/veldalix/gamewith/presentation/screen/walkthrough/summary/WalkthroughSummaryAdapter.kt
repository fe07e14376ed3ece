/*
 * Renders a flat list of walkthrough summary items in a RecyclerView, choosing one of six row
 * layouts from each item's integer type. updateItems replaces the list and a single shared banner
 * ad view together, after which every row is rebound. Content rows send clicks to the injected
 * listener along with their content. They share one binding routine in an abstract holder and
 * differ only in layout binding and in the value passed for the thumbnail; two-column rows also
 * set their left and right margins from their column index, while divider and ad rows are bound
 * from their own item data.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemWalkthroughSummaryAdBinding
import app.databinding.TwoViewBinding as ItemWalkthroughSummaryDividerBinding
import databinding.ItemWalkthroughSummaryEyeCatchBinding
import databinding.ItemWalkthroughSummaryListBinding
import databinding.ItemWalkthroughSummarySingleBinding
import databinding.ItemWalkthroughSummaryTwoColumnBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.internal.extensions.android.view.removeFromParent
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import app.util.dpToPx

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView

class WalkthroughSummaryAdapter(
    context: Context,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the items: updateItems clears and refills it, so positions refer
     * to the list from the last update.
     */
    private val items = mutableListOf<WalkthroughSummaryItem>()
    /**
     * One ad view shared by every ad row; it stays null until updateItems is first called, and ad
     * rows bound before then are left empty.
     */
    private var adFrameView: TalraZoBannerAdFrameView? = null

    /**
     * 4dp and 2dp converted to pixels and truncated to whole pixels; bindItem passes them as the
     * second argument of loadRoundedImageRadius.
     */
    private val largeMargin = context.dpToPx(4).toInt()
    private val smallMargin = context.dpToPx(2).toInt()

    /**
     * Reports whether any item in the inclusive range is an ad row; for example, first 3 and last
     * 5 checks positions 3, 4 and 5. A first position above the last gives an empty range and
     * returns false, and positions outside the list throw IndexOutOfBoundsException.
     */
    fun hasAdBetween(firstPosition: Int, lastPosition: Int): Boolean {
        return (firstPosition..lastPosition).any {
            items[it] is WalkthroughSummaryItem.AdItem
        }
    }

    interface OnItemClickListener {
        fun onItemClick(content: WalkthroughSummary.Content)
    }

    /**
     * Replaces all items and the ad view at once and redraws everything with notifyDataSetChanged,
     * with no per-item diffing.
     */
    fun updateItems(list: List<WalkthroughSummaryItem>, adFrameView: TalraZoBannerAdFrameView) {
        items.apply {
            clear()
            addAll(list)
        }
        this.adFrameView = adFrameView
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.count()

    /**
     * The item's type doubles as the view type, so the numbers produced in WalkthroughSummaryItem
     * must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * The casts below rely on the type-to-holder mapping: the factory methods give types 0, 1 and
     * 3 to ContentItem and type 2 to TwoColumnItem, and a mismatched item would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            items[position].let {
                val item = (it as WalkthroughSummaryItem.ContentItem).content
                holder.bindContent(item)

                if (holder is TwoColumnViewHolder) {
                    // Margins are reset on every bind because a recycled holder may still carry
                    // the other column's margins.
                    holder.updateMargins((it as WalkthroughSummaryItem.TwoColumnItem).column)
                }
            }
        } else if (holder is DividerViewHolder) {
            (items[position] as WalkthroughSummaryItem.DividerItem).let {
                holder.showDivider(it.checked)
            }
        } else if (holder is AdViewHolder) {
            // With no ad view yet, the ad row is left as it is.
            val adFrameView = adFrameView ?: return
            holder.bindAdFrame(adFrameView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType は WalkthroughSummaryItem.type の値
        return when (viewType) {
            1 -> SingleViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_single_item, parent, false)
            )
            0 -> EyeCatchViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_eye_catch_item, parent, false)
            )
            2 -> TwoColumnViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_two_column_item, parent, false)
            )
            3 -> ListViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_list_item, parent, false)
            )
            4 -> DividerViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_divider_item, parent, false)
            )
            5 -> AdViewHolder(
                inflater.inflate(R.layout.walkthrough_summary_ad_item, parent, false)
            )
            else -> throw IllegalStateException("unknown viewType:$viewType")
        }
    }

    private abstract inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Fills the fields shared by all content rows; margin goes to loadRoundedImageRadius for
         * the thumbnail only, while the source icon always gets smallMargin.
         */
        fun bindItem(content: WalkthroughSummary.Content, thumbnail: ImageView, title: TextView, sourceIcon: ImageView, sourceName: TextView, itemView: View, margin: Int) {
            thumbnail.loadRoundedImageRadius(content.thumbnailImageUrl.value.toString(), margin)
            title.text = content.title.value
            sourceIcon.loadRoundedImageRadius(content.sourceIconImageUrl.toString(), smallMargin)
            sourceName.text = content.sourceName.value
            // The listener is replaced on each bind, so a recycled row reports the content it
            // currently shows.
            itemView.setOnClickListener { onClickItem(content) }
        }

        private fun onClickItem(content: WalkthroughSummary.Content) {
            itemClickListener.onItemClick(content)
        }

        abstract fun bindContent(content: WalkthroughSummary.Content)
    }

    /**
     * Eye-catch and single rows pass largeMargin; two-column and list rows pass smallMargin.
     */
    private inner class EyeCatchViewHolder(view: View) : ContentViewHolder(view) {
        private val binding = ItemWalkthroughSummaryEyeCatchBinding.bind(view)

        override fun bindContent(content: WalkthroughSummary.Content) {
            bindItem(
                content,
                binding.thumbnail,
                binding.title,
                binding.sourceIcon,
                binding.sourceName,
                itemView,
                largeMargin
            )
        }
    }

    private inner class SingleViewHolder(view: View) : ContentViewHolder(view) {
        private val binding = ItemWalkthroughSummarySingleBinding.bind(view)

        override fun bindContent(content: WalkthroughSummary.Content) {
            bindItem(
                content,
                binding.thumbnail,
                binding.title,
                binding.sourceIcon,
                binding.sourceName,
                itemView,
                largeMargin
            )
        }
    }

    private inner class TwoColumnViewHolder(view: View) : ContentViewHolder(view) {
        private val binding = ItemWalkthroughSummaryTwoColumnBinding.bind(view)
        /**
         * The outer edge gets 8dp and the gap side 4dp, so two neighbouring columns are 4dp plus
         * 4dp apart, which matches the outer edges.
         */
        private val outerMargin = view.context.dpToPx(8).toInt()
        private val innerMargin = view.context.dpToPx(4).toInt()

        override fun bindContent(content: WalkthroughSummary.Content) {
            bindItem(
                content,
                binding.thumbnail,
                binding.title,
                binding.sourceIcon,
                binding.sourceName,
                itemView,
                smallMargin
            )
        }

        fun updateMargins(columnNumber: Int) {
            itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                // Even column numbers are the left column: 0 gets 8dp left and 4dp right, 1 gets
                // the mirror image, and 2 starts the next row like 0.
                if (columnNumber % 2 == 0) {
                    leftMargin = outerMargin
                    rightMargin = innerMargin
                } else {
                    leftMargin = innerMargin
                    rightMargin = outerMargin
                }
            }
        }
    }

    private inner class ListViewHolder(view: View) : ContentViewHolder(view) {
        private val binding = ItemWalkthroughSummaryListBinding.bind(view)

        override fun bindContent(content: WalkthroughSummary.Content) {
            bindItem(
                content,
                binding.thumbnail,
                binding.title,
                binding.sourceIcon,
                binding.sourceName,
                itemView,
                smallMargin
            )
        }
    }

    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemWalkthroughSummaryDividerBinding.bind(view)

        /**
         * Checked shows firstView and hides secondView; unchecked does the reverse.
         */
        fun showDivider(isChecked: Boolean) {
            if (isChecked) {
                binding.firstView.show()
                binding.secondView.hide()
            } else {
                binding.firstView.hide()
                binding.secondView.show()
            }
        }
    }

    private class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemWalkthroughSummaryAdBinding.bind(itemView)

        fun bindAdFrame(adFrameView: TalraZoBannerAdFrameView) {
            // A view can have only one parent, so the shared ad view is detached from whichever
            // row held it before being added here; only the most recently bound ad row shows it.
            adFrameView.removeFromParent()
            binding.rootLayout.addView(adFrameView)
        }
    }
}
