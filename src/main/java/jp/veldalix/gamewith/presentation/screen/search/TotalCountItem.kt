package jp.veldalix.gamewith.presentation.screen.search

/**
 * 合計件数
 */
class TotalCountItem(val count: Int) : SearchArticleListItem {
    override val itemId: Long = hashCode().toLong()

    override val viewType: Int = 3

    /**
     * Two total rows have the same content when their counts match.
     */
    override fun isSameContent(other: SearchArticleListItem): Boolean = other is TotalCountItem && other.count == count

    override fun isSameItem(other: SearchArticleListItem): Boolean = other is TotalCountItem
}
