/*
 * Holds the title and image URL for one article page item.
 */
package app.article

data class ArticleStockPageItemViewModel(
  val title: String,
  val imageUrl: String
)
