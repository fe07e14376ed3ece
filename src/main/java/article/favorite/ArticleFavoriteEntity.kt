/*
 * Holds a favorited article's URL with an optional title and thumbnail URL.
 */
package article.favorite

data class ArticleFavoriteEntity(
    val articleUrl: String,
    val title: String?,
    val thumbnailUrl: String?,
) {
    companion object
}
