/*
 * Contract for every row in the search article list: a stable id, a view type that selects the
 * holder, and identity and content checks used when diffing.
 */
package jp.veldalix.gamewith.presentation.screen.search

interface SearchArticleListItem {
    /**
     * 安定IDとして使うItemのid
     */
    val itemId: Long

    /**
     * ItemのviewType
     */
    val viewType: Int


    /**
     * Differを計算
     */
    fun isSameItem(other: SearchArticleListItem): Boolean

    /**
     * Differを計算
     */
    fun isSameContent(other: SearchArticleListItem): Boolean
}
