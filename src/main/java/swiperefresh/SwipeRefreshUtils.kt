/*
 * Makes a swipe-refresh spinner show a single color by repeating one resource in all four scheme
 * slots.
 */
package swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.veldalix.gamewith.R

object SwipeRefreshUtils {
    fun applyColors(layout: SwipeRefreshLayout) {
        layout.setColorSchemeResources(
            R.color.primali,
            R.color.primali,
            R.color.primali,
            R.color.primali
        )
    }
}
