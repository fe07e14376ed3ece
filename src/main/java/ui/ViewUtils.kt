/*
 * Static wrappers over the view extension functions and a few View setters. Each is marked
 * @JvmStatic, so Java callers write ViewUtils.show(view) instead of the Kotlin extension form.
 * Each method forwards to one call and keeps no state.
 */
package ui

import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.invisible
import jp.veldalix.gamewith.internal.extensions.android.view.removeFromParent
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show

/**
 * The view helpers in static form, for callers that pass the view as an argument.
 */
object ViewUtils {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun invisible(view: View) = view.invisible()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible

    @JvmStatic
    fun removeFromParent(view: View) = view.removeFromParent()

    @JvmStatic
    fun setBackgroundResource(view: View, @DrawableRes resId: Int) {
        view.setBackgroundResource(resId)
    }

    @JvmStatic
    fun setBackgroundColorResource(view: View, @ColorRes colorRes: Int) {
        // The color resource is resolved through the view's own context and then set as a plain
        // background color.
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
    }

    /**
     * A view that is not scrollable swallows drag moves; taps still reach it.
     */
    @JvmStatic
    fun setScrollable(view: View, scrollable: Boolean) {
        // The listener returns true only for ACTION_MOVE, which consumes drags before the view's
        // own touch handling. Down and up return false and still reach the view, so taps work.
        // Passing true sets a null listener, which also removes any other touch listener set
        // earlier.
        view.setOnTouchListener(if (scrollable) null else View.OnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE })
    }

    @JvmStatic
    fun setOverScrollEnabled(view: View, enabled: Boolean) {
        // OVER_SCROLL_ALWAYS shows the edge effect even when the content does not need to scroll.
        // OVER_SCROLL_NEVER shows none.
        view.overScrollMode = if (enabled) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }
}
