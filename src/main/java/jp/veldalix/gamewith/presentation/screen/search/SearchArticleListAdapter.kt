/*
 * Shows search results in a RecyclerView. submitArticles builds a flat list: header items from
 * subclasses, then one SearchArticleItem per article, then an optional progress row and an
 * optional count row. It passes that list to ListAdapter, which diffs it against the previous list
 * with DiffCallback. Each item gives its own stable id and view type, and the view type picks the
 * holder created in onCreateViewHolder. Subclasses can add headers and change binding and
 * recycling.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.article.SearchArticle

open class SearchArticleListAdapter(
    context: Context,
    private val searchType: ThumbnailType,
    private val onClickListener: OnItemClickListener
) : ListAdapter<SearchArticleListItem, SearchViewHolder>(DiffCallback()) {
    init {
        // Stable ids come from each item's itemId, so ids must be unique within one submitted
        // list.
        setHasStableIds(true)
    }

    protected val inflater = LayoutInflater.from(context)
    /**
     * One ProgressItem instance is reused on every submit, so the diff sees the same row and does
     * not treat it as a new one.
     */
    private val headerItem: ProgressItem = ProgressItem()

    protected open fun addHeaderItems(itemList: MutableList<SearchArticleListItem>) {
    }

    open fun bindItemViewHolder(holder: SearchViewHolder, position: Int) {
        // A holder of any other subclass is left unbound here.
        when (holder) {
            is ArticleViewHolder -> holder.bind(
                getItem(position) as SearchArticleItem
            )
            // ロードbarはbind不要
            is ProgressViewHolder -> Unit
            is TotalCountViewHolder -> holder.bind(
                getItem(position) as TotalCountItem
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        // These numbers must match the items' viewType values: 1 for an article, 2 for progress
        // and 3 for the count; any other value throws.
        return when (viewType) {
            // 一般記事
            1 -> {
                ArticleViewHolder.create(inflater, parent, searchType, onClickListener)
            }
            // ロードbar
            2 -> {
                ProgressViewHolder.create(inflater, parent)
            }
            // 記事数
            3 -> {
                TotalCountViewHolder.create(inflater, parent)
            }
            else -> throw IllegalStateException("unknown viewType:$viewType")
        }
    }

    open fun recycleViewHolder(holder: SearchViewHolder) {
        holder.recycle()
    }

    /**
     * 記事一覧を更新
     */
    fun submitArticles(
        articleList: List<SearchArticle>,
        shouldShowAd: Boolean,
        loadMoreError: Boolean
    ) {
        val list = mutableListOf<SearchArticleListItem>()
        addHeaderItems(list)
        val currentList = articleList.map { article ->
            SearchArticleItem(
                article
            )
        }
        list.addAll(currentList)
        if (shouldShowAd) {
            // The progress row is appended only when shouldShowAd is true and always comes after
            // the articles.
            list.add(headerItem) // ProgressBar
        }
        if (loadMoreError) {
            // Counts only this list's articles, without header items; e.g. 20 articles gives
            // TotalCountItem(20).
            list.add(TotalCountItem(currentList.size)) // total count
        }
        submitList(list)
    }

    /**
     * Differを計算する
     */
    class DiffCallback : DiffUtil.ItemCallback<SearchArticleListItem>() {
        /**
         * Both checks are left to the items themselves: identity decides moves, and content
         * decides rebinding.
         */
        override fun areItemsTheSame(
            oldItem: SearchArticleListItem,
            newItem: SearchArticleListItem
        ): Boolean = oldItem.isSameItem(newItem)

        override fun areContentsTheSame(
            oldItem: SearchArticleListItem,
            newItem: SearchArticleListItem
        ): Boolean = oldItem.isSameContent(newItem)

    }

    override fun getItemId(position: Int): Long {
        return getItem(position).itemId
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: SearchViewHolder) {
        recycleViewHolder(holder)
    }

    interface OnItemClickListener {
        fun onItemClick(article: SearchArticle)
    }
}
