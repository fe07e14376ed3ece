/*
 * Header row that starts each list section and records whether that section is empty. Because
 * isEmpty is part of equals and hashCode, a header compares as a different item once its list
 * empties or fills.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

/**
 * 履歴 or ブックマークのヘッダー
 */
class ArticleListHeaderItem(
    val articleListType: ArticleListType,
    val isEmpty: Boolean
) : ArticleListItem(2) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleListHeaderItem) return false
        if (!super.equals(other)) return false

        if (articleListType != other.articleListType) return false
        if (isEmpty != other.isEmpty) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + articleListType.hashCode()
        result = 31 * result + isEmpty.hashCode()
        return result
    }
}
