/*
 * Tells which saved-article list, history or bookmarks, a side-menu row belongs to.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

enum class ArticleListType {
    HISTORY, BOOKMARK,
}
