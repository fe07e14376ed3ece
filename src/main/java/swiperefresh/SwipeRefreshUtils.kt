package swiperefresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.veldalix.gamewith.R

/**
 * All four slots use one color, so the refresh spinner never cycles colors.
 */
fun SwipeRefreshLayout.applyColors() {
    setColorSchemeResources(
        R.color.primali,
        R.color.primali,
        R.color.primali,
        R.color.primali
    )
}
