/*
 * Declares the controller side of the balloon system: it holds the balloons, their views, the
 * container, close button and config, and opens, restores, hides or dismisses balloons by value or
 * by string id. A container receives the manager through attach, and the manager returns a
 * container from getContainer, so each side holds a reference to the other. Item selection is
 * reported through a listener typed by the same Serializable item type.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.io.Serializable

interface BalloonManager<T : Serializable> {

    fun getContext(): Context

    fun getCloseButton(): BalloonCloseButton

    fun getContainer(): BalloonContainer<*>

    fun getPanel(): BalloonConfig

    fun getBalloons(): List<Balloon>

    fun getBalloonState(): BalloonView

    fun getDisplayState(): DashedLineView?

    fun setDismissOnTouch(dismiss: Boolean)

    fun getRootState(): BalloonLayout

    /**
     * Unlike addBalloon and attachBalloon, which take the same balloon and parent but return
     * nothing, this returns the created view to the caller.
     */
    fun createBalloonView(
        balloon: Balloon,
        parent: ViewGroup
    ): View

    fun addBalloon(
        balloon: Balloon,
        parent: ViewGroup
    )

    /**
     * extras may be null, and viewStack is passed through unchanged for the implementation to act
     * on.
     */
    fun openBalloon(
        balloonId: String,
        extras: Bundle?,
        viewStack: Boolean
    )

    /**
     * Takes the same id and nullable extras as openBalloon but has no viewStack flag.
     */
    fun restoreBalloon(
        balloonId: String,
        extras: Bundle?
    )

    fun attachBalloon(
        balloon: Balloon,
        parent: ViewGroup
    )

    fun hideBalloon(balloon: Balloon)

    fun dismissBalloon(balloon: Balloon, ignorePersistent: Boolean): Boolean

    fun isBalloonShown(balloon: Balloon): Boolean

    fun getBalloonLocation(balloon: Balloon): IntArray

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int)

    fun setCloseable(close: Boolean)

    fun getBalloonCount(): Int

    fun getBalloonIndex(): Int

    fun setCancelable(cancelable: Boolean)

    fun setBalloonSize(width: Int, height: Int)

    fun computeDistance(x: Float, y: Float): Double

    interface OnItemSelectedListener<T : Serializable> {

        fun onItemSelected(item: T, balloon: Balloon): Boolean
    }
}
