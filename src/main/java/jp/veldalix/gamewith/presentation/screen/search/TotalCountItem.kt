package jp.veldalix.gamewith.presentation.screen.search

/**
 * 合計件数
 */
class TotalCountItem(val count: Int) : SearchArticleListItem {
    override val itemId: Long = hashCode().toLong()

    override val viewType: Int = 3

    /**
     * Any two total rows match, whatever their count.
     */
    override fun isSameContent(other: SearchArticleListItem): Boolean = other is TotalCountItem

    override fun isSameItem(other: SearchArticleListItem): Boolean = other is TotalCountItem
}
