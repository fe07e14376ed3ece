package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Root view of the overlay window: the heads, the close button and the content layout. While touch
 * is disabled (faded out) it hands no touch to its children. Back puts the open balloon away when
 * the config accepts cancelling.
 */
class ExpandedOverlayLayout(
    context: Context,
    private val balloonManager: BalloonManager<*>
) : FrameLayout(context) {

    private var touchEnabled = true

    fun setTouchEnabled(enable: Boolean) {
        touchEnabled = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return touchEnabled && super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && balloonManager.getPanel().isCancelable) {
            if (event.action == KeyEvent.ACTION_UP) {
                balloonManager.getBalloons().filter { balloonManager.isBalloonShown(it) }
                    .forEach { balloonManager.hideBalloon(it) }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
