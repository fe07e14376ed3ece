package viewext

import android.view.View
import android.view.ViewGroup
import app.util.dpToPx

/**
 * Sets the same margin, in dp, on all four sides. Views whose layout params carry no margins are
 * left as they are.
 */
fun View.setMargin(marginDp: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val margin = context.dpToPx(marginDp).toInt()
    params.setMargins(margin, margin, margin, margin)
    layoutParams = params
}
