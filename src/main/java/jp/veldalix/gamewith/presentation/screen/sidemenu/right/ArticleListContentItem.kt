/*
 * Represents one Article row of the right side menu list, tagged with the list it belongs to.
 * Equality covers superclass state, list type and article, so one article in both lists gives two
 * distinct rows.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import jp.veldalix.gamewith.domain.model.webpage.Article

class ArticleListContentItem(
    val articleListType: ArticleListType,
    val article: Article
) : ArticleListItem(3) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals this item.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as ArticleListContentItem

        if (articleListType != other.articleListType) return false
        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + articleListType.hashCode()
        result = 31 * result + article.hashCode()
        return result
    }
}
