/*
 * Lays out at most the first three adapter items as a stacked pile of cards. Every card gets the
 * same full-width frame 40 px below the top edge. It is then shifted 12 px right and down per
 * position, and raised in elevation so that lower positions sit above higher ones. Each layout
 * pass rebuilds the pile from scratch.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import androidx.recyclerview.widget.RecyclerView

class GameDiscoveryLayoutManager : RecyclerView.LayoutManager() {

    companion object {
        private const val OFFSET = 2
        private const val SPACING = 12f
        private const val SCALE = 4f
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping every attached view first lets each pass re-add cards through the recycler
        // without leaving duplicates.
        detachAndScrapAttachedViews(recycler)

        val totalCount = itemCount
        if (totalCount < 1) return

        // This caps the pile at three cards: 5 items give positions 2 to 0, and 2 items give
        // positions 1 to 0.
        val startOffset = if (totalCount < OFFSET + 1) totalCount - 1 else OFFSET

        // Layout from the back of the stack so the first item is added last and ends up on top
        for (i in startOffset downTo 0) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            val topMargin = 40
            layoutDecoratedWithMargins(
                view,
                0,
                topMargin,
                width,
                topMargin + getDecoratedMeasuredHeight(view)
            )

            view.run {
                translationX = i * SPACING
                translationY = i * SPACING
                // With 5 items, position 0 gets elevation 20 and position 2 gets 12, so earlier
                // items cast over later ones.
                translationZ = (totalCount - i) * SCALE
                rotation = 0f
            }
        }
    }

}
