package jp.veldalix.gamewith.domain.model.stock

/**
 * An article kept in the history or the bookmarks: its page URL, title and thumbnail.
 */
data class StockArticle(
    val articleUrl: String,
    val title: String?,
    val thumbnailUrl: String?
)
