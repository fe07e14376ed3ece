/*
 * SwipeRefreshLayout usable from XML whose refresh indicator gets the primary color in all four
 * color-scheme slots, so the spinner never changes color while it cycles.
 */
package jp.veldalix.gamewith.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.veldalix.gamewith.R

class CustomSwipeRefreshLayout @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null) :
    SwipeRefreshLayout(context, attributes) {
    init {
        setColorSchemeResources(R.color.color_primary, R.color.color_primary, R.color.color_primary, R.color.color_primary)
    }
}
