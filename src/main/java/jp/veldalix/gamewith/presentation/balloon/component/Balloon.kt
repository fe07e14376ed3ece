package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.widget.ImageView
import java.io.Serializable
import jp.veldalix.gamewith.R

/**
 * One floating balloon: the key its content belongs to and the round head shown on the screen.
 * The head shows a plain placeholder until BalloonManager2.updateBalloon loads the content's image.
 */
class Balloon(context: Context, val key: Serializable) {

    val view: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageResource(R.drawable.bg_balloon_head)
    }
}
