/*
 * Base for search rows. kind tells the shown subclasses apart: 0 is history and 1 is an article.
 */
package jp.veldalix.gamewith.presentation.screen.search

abstract class SearchRow(val kind: Int) {
    companion object
}
