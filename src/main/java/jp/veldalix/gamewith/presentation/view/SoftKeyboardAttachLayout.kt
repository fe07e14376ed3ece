/*
 * LinearLayout that estimates soft-keyboard visibility on every measure pass and reports it to a
 * listener. It subtracts the top of the window's visible frame from the screen height and compares
 * the result with the height this layout is offered; the gap is taken as the keyboard height. The
 * context must be an Activity, because the code casts to one to reach the window's decor view.
 * Measurement itself is left to LinearLayout.
 */
package jp.veldalix.gamewith.presentation.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util.getScreenSize

/**
 * キーボード表示時にも処理を描画するためのレイアウトクラス
 *
 * 使用例
 * <jp.veldalix.gamewith.presentation.view.SoftKeyboardAttachLayout
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:gravity="bottom"
 * android:orientation="vertical">
 */
class SoftKeyboardAttachLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface OnSoftKeyboardShownListener {
        /**
         * @param shown 表示: true, 隠す: false
         */
        fun onKeyboardVisibilityChanged(shown: Boolean)
    }

    private var listener: OnSoftKeyboardShownListener? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val activity = context as Activity
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top
        val screenHeight = activity.getScreenSize()[1]
        val realHeight = screenHeight - statusBarHeight
        // E.g. a screen of 2,000 px, a frame top of 80 and an offered height of 1,120 give a gap
        // of 800, so shown is reported. A gap of 0 or less reports hidden, and a gap from 1 to 100
        // reports nothing.
        val keyboardHeight = realHeight - height

        // The listener can be called on every measure pass with the same value, since nothing here
        // remembers the last state.
        listener?.let {
            if (keyboardHeight <= 0) {
                it.onKeyboardVisibilityChanged(false)
            } else if (keyboardHeight > 100) {
                it.onKeyboardVisibilityChanged(true)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setListener(listener: OnSoftKeyboardShownListener) {
        this.listener = listener
    }
}
