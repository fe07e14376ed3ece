package jp.veldalix.gamewith.presentation.screen.search

import app.model.article.SearchArticle

/**
 * 検索結果の記事アイテム
 */
class SearchArticleItem(
    val article: SearchArticle
) : SearchArticleListItem {

    override val viewType: Int = 1

    /**
     * Taken from article.articleId, so the same article keeps the same id.
     */
    override val itemId: Long = article.articleId.toLong()

    /**
     * このアイテムと別のアイテムが表すコンテンツが同一かを判定する
     */
    override fun isSameContent(other: SearchArticleListItem): Boolean {
        return if (other is SearchArticleItem) {
            article == other.article
        } else {
            false
        }
    }

    /**
     * このアイテムと別のアイテムが同一の記事を表すかを判定する
     */
    override fun isSameItem(other: SearchArticleListItem): Boolean {
        return if (other is SearchArticleItem) {
            // Identity is itemId alone, so an edited article counts as the same item with new
            // content.
            article.itemId == other.article.itemId
        } else {
            false
        }
    }
}
