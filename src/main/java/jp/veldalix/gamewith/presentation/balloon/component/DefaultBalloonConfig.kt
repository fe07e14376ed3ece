/*
 * Fills the BalloonConfig fields with defaults: sizes are converted from dp to pixels through the
 * context, while strokeSpacing is set as a raw number without conversion.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import app.util.dpToPx

/**
 * バルーンの設定
 */
internal class DefaultBalloonConfig(context: Context) : BalloonConfig() {

    init {
        arrowWidth = context.dpToPx(56).toInt()
        arrowHeight = context.dpToPx(56).toInt()
        arrowMargin = context.dpToPx(10).toInt()
        arrowPadding = context.dpToPx(5).toInt()
        initialHorizontalPosition = InitialHorizontalPosition.RIGHT
        initialVerticalPosition = InitialVerticalPosition.TOP
        isCancelable = false
        balloonWidth = context.dpToPx(62).toInt()
        balloonHeight = context.dpToPx(62).toInt()
        topMargin = context.dpToPx(50).toInt()
        strokeSpacing = 5
    }
}
