/*
 * Fixed set of search list rows; each row's ItemId wraps the id passed to the constructor, and
 * Placeholder fills a row that has no data.
 */
package app.model.article

import base.Entity
import base.Identifier

sealed class SearchItem(id: Int) : Entity() {
    override val itemId = ItemId(id)

    data class ItemId(override val value: Int) : Identifier() {
        override fun toString() = "Id(value=$value)"
    }

    /**
     * The three values are typed Any?, so each may be null or of any type, and readers must check
     * before casting.
     */
    class ItemPair(id: Int, val first: Any?, val second: Any?, val third: Any?) : SearchItem(id)

    // Has no backing item, so it carries the id -1.
    class Placeholder : SearchItem(-1) {
        companion object
    }
}
