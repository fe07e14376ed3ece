/*
 * Caps vertical flings on the image grid at a fixed speed by issuing a new fling at the capped
 * speed in place of a faster one.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 縦方向のFling速度を閾値までに抑える
 */
internal class FlingListener(private val threshold: Int, private val activity: MultipleImagesActivity) :
    RecyclerView.OnFlingListener() {

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val vy = abs(velocityY)
        val max = threshold

        if (vy > max) {
            // Keeps the direction and clamps the magnitude, so a velocityY of −12000 with a
            // threshold of 9200 re-flings the list at −9200; returning true consumes the original
            // fling.
            val factor = if (velocityY > 0) max else -max
            MultipleImagesActivity.getBinding(activity).recyclerView.fling(velocityX, factor)
            return true
        }
        return false
    }
}
