/*
 * Reads RecyclerView's private touch slop field by reflection and raises it eightfold, so the
 * pager needs a longer drag before it starts to swipe.
 */
package app.viewpager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.veldalix.gamewith.internal.Logger2

fun ViewPager2.enlargeTouchSlop() {
    try {
        val recycler = getChildAt(0) as? RecyclerView ?: return
        val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val current = touchSlop[recycler] as Int
        // For example, a slop of 16 pixels becomes 128.
        touchSlop[recycler] = current * 8
    } catch (ex: Exception) {
        // Failures are only logged, so the pager keeps its stock slop.
        Logger2.logThrowable(ex)
    }
}
