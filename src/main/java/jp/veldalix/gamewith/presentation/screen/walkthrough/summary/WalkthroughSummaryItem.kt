/*
 * Defines the row models the adapter renders, each carrying the integer view type the adapter
 * switches on: 0 eye-catch, 1 single, 2 two-column, 3 list, 4 divider, 5 ad. Content rows come
 * from create, which maps a pattern to its type, or from createTwoColumnItem, which also records
 * the column index.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.summary

import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughSummary

sealed class WalkthroughSummaryItem private constructor(val type: Int) {
    open class ContentItem(type: Int, val content: WalkthroughSummary.Content) : WalkthroughSummaryItem(type)
    class DividerItem(val checked: Boolean = true) : WalkthroughSummaryItem(4)
    class TwoColumnItem(val column: Int, type: Int, content: WalkthroughSummary.Content) :
        ContentItem(type, content)
    class AdItem : WalkthroughSummaryItem(5)

    companion object {
        fun create(pattern: WalkthroughSummary.Pattern, content: WalkthroughSummary.Content): WalkthroughSummaryItem {
            val viewType = when (pattern) {
                WalkthroughSummary.Pattern.EYE_CATCH -> 0
                WalkthroughSummary.Pattern.SINGLE -> 1
                WalkthroughSummary.Pattern.LIST -> 3
                // Two-column rows need a column index, so this pattern is rejected here and must
                // go through createTwoColumnItem.
                WalkthroughSummary.Pattern.TWO_COLUMN -> throw IllegalArgumentException("use createTwoColumnItem() instead")
            }
            return ContentItem(viewType, content)
        }

        fun createTwoColumnItem(content: WalkthroughSummary.Content, columnNumber: Int): WalkthroughSummaryItem =
            TwoColumnItem(columnNumber, 2, content)
    }
}
