/*
 * CoordinatorLayout behavior for a FloatingActionButton that hides it when the content scrolls
 * forward and shows it again on a scroll back. onStartNestedScroll accepts only vertical nested
 * scrolls, so onNestedPreScroll only sees those scrolls, and only their dy is used. A dead band of
 * 2 px in either direction ignores small jitter.
 */
package jp.veldalix.gamewith.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ui.ViewUtils

class FabScrollBehavior(context: Context? = null, attrs: AttributeSet? = null) :
    FloatingActionButton.Behavior(context, attrs) {
    companion object {}

    /**
     * 上にスクロールしたらFABを隠す
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // A positive dy above 2 hides a visible button, and a negative dy below -2 shows a hidden
        // one; dy from -2 to 2 changes nothing.
        if (dy > 2 && child.visibility == View.VISIBLE) {
            child.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                override fun onHidden(fab: FloatingActionButton) {
                    // ビューを非表示にしつつコードでも非表示にする
                    super.onHidden(fab)
                    // Runs once the hide animation has finished, so the app's own hidden state is
                    // applied only after the button is gone.
                    ViewUtils.hide(fab)
                }
            })

            // 下にスクロールしたらFABを表示
        } else if (dy < -2 && child.visibility != View.VISIBLE) {
            child.show()
        }
    }

    /**
     * 縦方向のスクロールに対してのみ、動作する
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // This is an equality test, not a bit test: a scroll that reports both axes at once is
        // refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
