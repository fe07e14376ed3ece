/*
 * Loading-indicator row of view type 2. Any two ProgressItem instances count as the same item with
 * the same content, even though each instance has its own itemId.
 */
package jp.veldalix.gamewith.presentation.screen.search

class ProgressItem : SearchArticleListItem {
    override val viewType: Int = 2

    override val itemId: Long = hashCode().toLong()

    override fun isSameContent(other: SearchArticleListItem): Boolean = other is ProgressItem

    override fun isSameItem(other: SearchArticleListItem): Boolean = other is ProgressItem
}
