/*
 * Adds even spacing around the cells of a grid with spanCount columns, deriving each cell's
 * horizontal insets from its column so that all cells stay the same width.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            // With includeEdge, the outer edges also get the full spacing: for 3 columns and
            // spacing 30, the left/right insets are 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, for 3 columns and spacing 30, the insets are 0/20, 10/10 and 20/0, so
            // each inner gap totals 30 and the outer edges get none; rows after the first get top
            // spacing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
