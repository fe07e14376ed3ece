package jp.veldalix.gamewith.presentation.balloon.component

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * The window covers the screen. The heads sit in a row at the top, ending at the configured side,
 * the close button at the other end, and the chosen balloon's content fills the screen below the
 * row, its arrow under the chosen head.
 */
class MaximizedArrangement : BalloonArrangement() {

    override fun arrange(manager: BalloonManager2) {
        val container = manager.container
        val config = manager.getPanel()
        val balloons = manager.getBalloons()
        val metrics = container.getDisplayMetrics()
        val top = container.getTopInset()
        val right = config.initialHorizontalPosition == InitialHorizontalPosition.RIGHT

        balloons.forEachIndexed { index, balloon ->
            val x = if (right) {
                metrics.widthPixels - config.arrowMargin - (balloons.size - index) * config.balloonWidth
            } else {
                config.arrowMargin + index * config.balloonWidth
            }
            container.setViewTranslationX(balloon.view, x)
            container.setViewTranslationY(balloon.view, top)
        }

        val closeButton = manager.getCloseButton()
        container.setViewTranslationX(closeButton,
            if (right) config.arrowMargin else metrics.widthPixels - config.arrowMargin - config.balloonWidth)
        container.setViewTranslationY(closeButton, top)
        closeButton.visibility = View.VISIBLE

        val selected = manager.selected
        val rootLayout = manager.getRootState()
        if (selected == null) {
            manager.unbindShown()
            rootLayout.visibility = View.GONE
        } else {
            // BalloonLayout adds the arrow width and the offset to the width it is given, so it
            // gets the screen width less both.
            val headCenter = container.getViewTranslationX(selected.view) + config.balloonWidth / 2
            val contentTop = top + config.balloonHeight
            rootLayout.layoutParams = container.createLayoutParams(
                metrics.heightPixels - contentTop,
                metrics.widthPixels - config.arrowWidth - headCenter,
                Gravity.TOP or Gravity.START,
                0
            )
            container.setViewTranslationY(rootLayout, contentTop)
            rootLayout.setOffset(headCenter, 0)
            rootLayout.visibility = View.VISIBLE
            manager.attachBalloon(selected, rootLayout)
        }

        container.setWindowBounds(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.TOP or Gravity.START, 0)
        container.setOverlayVisible(container.expandedOverlayLayout, true)
        container.requestLayout()
    }
}
