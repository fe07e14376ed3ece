/*
 * Defines the host surface that balloon views live on: it reports screen geometry and orientation,
 * adds and removes child views with layout params, and moves those views through whole-pixel
 * translations.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import java.io.Serializable

interface BalloonContainer<T : Serializable> {

    fun getTopInset(): Int

    fun getOrientation(): ScreenOrientation

    fun attach(balloonManager: BalloonManager<*>)

    fun reset()

    fun setTouchEnabled(enable: Boolean)

    /**
     * Takes height before width, so an implementation must hand them to its layout params in that
     * layout's own order.
     */
    fun createLayoutParams(
        height: Int, width: Int, gravity: Int, bottomMargin: Int
    ): ViewGroup.LayoutParams

    fun addView(view: View, layoutParams: ViewGroup.LayoutParams)

    fun removeView(view: View)

    fun requestLayout()

    fun getViewTranslationX(view: View): Int

    fun setViewTranslationX(view: View, x: Int)

    fun getViewTranslationY(view: View): Int

    fun setViewTranslationY(view: View, y: Int)

    fun setBalloonState(balloonView: BalloonView)

    fun bringViewToFront(view: View)

    fun getDisplayMetrics(): DisplayMetrics
}
