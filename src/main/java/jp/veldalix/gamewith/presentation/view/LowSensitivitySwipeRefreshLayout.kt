/*
 * SwipeRefreshLayout that starts a pull only after a long downward drag, so nested WebViews or
 * RecyclerViews keep most touch moves. It records the y of each ACTION_DOWN. On ACTION_MOVE it
 * defers to the parent's interception only once the finger is at least touchSlop pixels below that
 * point, and it returns false for any shorter or upward move.
 */
package jp.veldalix.gamewith.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * スワイプリフレッシュの反応を鈍くし、WebViewやRecyclerViewのタッチイベントが奪われ過ぎないようにする。
 */
class LowSensitivitySwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private var downY = 0f
    private var touchSlop = 0

    init {
        val mViewConfiguration = ViewConfiguration.get(context)
        // Ten times the system slop; e.g. a scaled slop of 8 px requires an 80 px downward drag.
        touchSlop = mViewConfiguration.scaledTouchSlop * 10
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                // Only downward distance counts: upward moves give a negative value and are never
                // intercepted.
                if (ev.y - downY >= touchSlop) {
                    return super.onInterceptTouchEvent(ev)
                } else {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Replaces the default threshold with a pixel value; it applies from the next move event.
     */
    fun setTouchSlop(touchSlop: Int) {
        this.touchSlop = touchSlop
    }
}
