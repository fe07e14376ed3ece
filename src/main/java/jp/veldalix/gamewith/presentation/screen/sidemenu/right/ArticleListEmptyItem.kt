/*
 * Placeholder row that RightSideMenuViewModel adds under a list header when that list has no
 * articles. Two such rows are equal when their superclass state and list type match.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

class ArticleListEmptyItem(
    val articleListType: ArticleListType
) : ArticleListItem(5) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleListEmptyItem) return false
        if (!super.equals(other)) return false

        if (articleListType != other.articleListType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + articleListType.hashCode()
        return result
    }
}
