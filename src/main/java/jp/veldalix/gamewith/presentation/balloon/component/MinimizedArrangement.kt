package jp.veldalix.gamewith.presentation.balloon.component

import android.view.Gravity
import android.view.View

/**
 * The content is put away and the heads are stacked at the configured side below the top margin,
 * each one strokeSpacing lower than the one before and the chosen one in front. The window shrinks
 * to the stack so the screen below stays usable; with no balloons left it goes away.
 */
class MinimizedArrangement : BalloonArrangement() {

    override fun arrange(manager: BalloonManager2) {
        val container = manager.container
        val config = manager.getPanel()
        val balloons = manager.getBalloons()

        manager.unbindShown()
        manager.getRootState().visibility = View.GONE
        manager.getCloseButton().visibility = View.GONE

        if (balloons.isEmpty()) {
            container.setOverlayVisible(container.expandedOverlayLayout, false)
            return
        }
        balloons.forEachIndexed { index, balloon ->
            container.setViewTranslationX(balloon.view, 0)
            container.setViewTranslationY(balloon.view, index * config.strokeSpacing)
        }
        manager.selected?.let { container.bringViewToFront(it.view) }

        val side = if (config.initialHorizontalPosition == InitialHorizontalPosition.RIGHT) Gravity.END else Gravity.START
        container.setWindowBounds(
            config.balloonWidth,
            config.balloonHeight + (balloons.size - 1) * config.strokeSpacing,
            Gravity.TOP or side,
            config.topMargin
        )
        container.setOverlayVisible(container.expandedOverlayLayout, true)
        container.requestLayout()
    }
}
