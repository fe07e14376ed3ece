/*
 * Fills a RecyclerView with a mixed list of rows for the right side menu, using the viewType that
 * each item reports to pick one of four row kinds. onCreateViewHolder and onBindViewHolder branch
 * on the same constants, so every item's viewType has to match one of them or holder creation
 * throws. Header, content and empty rows redraw from their item on each bind. The button-group row
 * sets up its fixed listeners once when the holder is created. Every tap goes to the OnClickAction
 * supplied by the owner, which decides where to navigate.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.databinding.ButtonGroupBinding
import app.databinding.ImageTitleBinding
import app.databinding.TwoTextBinding
import jp.veldalix.gamewith.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible

class RightSideMenuAdapter(
    val context: Context,
    val onClickAction: OnClickAction
) : ListAdapter<ArticleListItem, RecyclerView.ViewHolder>(RightSideMenuDiffCallback()) {

    /**
     * Web-view clicks carry the article URL. Native clicks carry a page type plus optional extra
     * arguments.
     */
    interface OnClickAction {

        enum class WebViewPageType {
            BOOKMARK, HISTORY,
        }

        enum class NativePageType {
            HELP,
            INQUIRY,
            ABOUT,
            SETTING,
            ARTICLE_STOCK,
            WIDGET_SETTING,
        }

        fun onWebViewPageClick(type: WebViewPageType, url: String)
        /**
         * The button-group pages pass no args. The header passes its ArticleListType as the single
         * argument for ARTICLE_STOCK.
         */
        fun onNativePageClick(type: NativePageType, vararg args: Any)
        fun onExtraClick()
    }

    companion object {
        /**
         * These values must match the viewType that each ArticleListItem reports.
         * onCreateViewHolder accepts no other value.
         */
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_CONTENT = 3
        private const val VIEW_TYPE_BUTTON_GROUP = 4
        private const val VIEW_TYPE_EMPTY = 5
    }

    /**
     * Each item names its own row kind, so the submitted list alone decides how rows are mixed and
     * ordered.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Button-group rows are skipped here because they show no item data and their listeners
        // are already set in the holder's init.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bind(getItem(position) as ArticleListHeaderItem)
            VIEW_TYPE_CONTENT -> (holder as ContentViewHolder).bind(getItem(position) as ArticleListContentItem)
            VIEW_TYPE_EMPTY -> (holder as EmptyViewHolder).bind(getItem(position) as ArticleListEmptyItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(2131558574, parent, false))
            VIEW_TYPE_CONTENT -> ContentViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558573, parent, false)
            )
            VIEW_TYPE_BUTTON_GROUP -> ButtonGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558575, parent, false)
            )
            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(2131558699, parent, false)
            )
            else -> throw IllegalStateException("unknown viewType:$viewType")
        }
    }

    /**
     * Any two items with the same viewType count as the same row, so a different article in a
     * content row shows up as a content change. Equality of the items then decides whether the row
     * is redrawn.
     */
    private class RightSideMenuDiffCallback : DiffUtil.ItemCallback<ArticleListItem>() {
        override fun areItemsTheSame(oldItem: ArticleListItem, newItem: ArticleListItem): Boolean {
            return oldItem.viewType == newItem.viewType
        }

        override fun areContentsTheSame(oldItem: ArticleListItem, newItem: ArticleListItem): Boolean {
            return oldItem == newItem
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = TwoTextBinding.bind(view)

        fun bind(item: ArticleListHeaderItem) {

            // Each list type picks its own label and top margin, so the history and bookmark
            // sections can sit at different spacing.
            val (textRes, topMarginRes) = when (item.articleListType) {
                ArticleListType.HISTORY -> Pair(2131952235, 2131165265)
                ArticleListType.BOOKMARK -> Pair(2131952233, 2131165279)
            }
            binding.secondText.setText(textRes)

            // The margin is set on every bind because a recycled view may still hold the other
            // list type's margin. Assigning layoutParams back applies the change.
            val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin =
                itemView.context.resources.getDimensionPixelSize(topMarginRes)
            binding.root.layoutParams = layoutParams

            // Opens the stock page for this list and passes the list type so the owner knows which
            // list to show.
            binding.all.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.ARTICLE_STOCK, item.articleListType)
            }

            // This control is hidden whenever the item reports an empty list.
            binding.all.setVisible(!item.isEmpty)
        }
    }

    private inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ImageTitleBinding.bind(view)

        /**
         * These sizes are read once per holder. The image is resized to this box before cropping.
         */
        private val imageWidth = context.resources.getDimensionPixelOffset(2131166147)
        private val imageHeight = context.resources.getDimensionPixelOffset(2131166146)
        private val cornerRadius = context.resources.getDimensionPixelOffset(2131166129)

        fun bind(item: ArticleListContentItem) {

            val article = item.article

            // The thumbnail is cropped to fill the fixed size, and then only its left corners are
            // rounded. The source data is cached on disk, memory caching stays on, and a
            // placeholder shows until the image arrives.
            Glide.with(binding.image.context)
                .load(article.thumbnail.value.toString())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false)
                .placeholder(2131100392)
                .override(imageWidth, imageHeight)
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.LEFT)
                )
                .into(binding.image)
            binding.title.setText(article.title.value)

            // The row's list type is mapped to the matching web-view page type, so the owner knows
            // which list the opened article came from.
            itemView.setOnClickListener {
                val type = when (item.articleListType) {
                    ArticleListType.HISTORY -> OnClickAction.WebViewPageType.HISTORY
                    ArticleListType.BOOKMARK -> OnClickAction.WebViewPageType.BOOKMARK
                }
                onClickAction.onWebViewPageClick(type, article.url.value)
            }
        }
    }

    private inner class ButtonGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ButtonGroupBinding.bind(view)

        /**
         * These buttons depend on no item, so their listeners are set once per holder and not on
         * each bind.
         */
        init {
            binding.help.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.HELP)
            }
            binding.about.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.ABOUT)
            }
            binding.setting.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.SETTING)
            }
            binding.inquiry.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.INQUIRY)
            }
            binding.extra.setOnClickListener {
                onClickAction.onExtraClick()
            }
            binding.widgetSetting.setOnClickListener {
                onClickAction.onNativePageClick(OnClickAction.NativePageType.WIDGET_SETTING)
            }
        }
    }

    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView = view.findViewById<TextView>(R.id.text)

        fun bind(item: ArticleListEmptyItem) {
            // The when covers both enum values as an expression, so adding a list type will not
            // compile until this message choice handles it.
            val resId = when (item.articleListType) {
                ArticleListType.HISTORY -> 2131952234
                ArticleListType.BOOKMARK -> 2131952232
            }
            textView.setText(resId)
        }
    }
}
