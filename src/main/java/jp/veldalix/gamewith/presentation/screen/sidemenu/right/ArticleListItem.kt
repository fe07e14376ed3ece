package jp.veldalix.gamewith.presentation.screen.sidemenu.right

/**
 * A row of the right side menu. The view type picks the row's holder in RightSideMenuAdapter,
 * and rows of different view types are never equal.
 */
abstract class ArticleListItem(val viewType: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleListItem) return false
        return viewType == other.viewType
    }

    override fun hashCode(): Int = viewType
}
