package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.widget.ImageView

/**
 * The close mark in the head row while the balloons are maximized; BalloonManager2 dismisses the
 * open balloon when it is tapped.
 */
class BalloonCloseButton(context: Context) : ImageView(context) {
    init {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
}
