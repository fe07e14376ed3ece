/*
 * Provides one saveLayer entry point that picks a Canvas overload by API level. The private
 * variants wrap the flags-free overload and the deprecated overload that takes flags.
 */
package graphics.canvas

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import androidx.annotation.RequiresApi

object CanvasCompat {
    @RequiresApi(Build.VERSION_CODES.O)
    private fun Canvas.saveLayerCompat8(
        bounds: RectF,
        paint: Paint,
        @Suppress("UNUSED_PARAMETER")
        saveFlags: Int,
    ): Int {
        return saveLayer(bounds, paint)
    }

    @Suppress("DEPRECATION")
    private fun Canvas.saveLayerCompatDefault(
        bounds: RectF,
        paint: Paint,
        saveFlags: Int,
    ): Int {
        return saveLayer(bounds, paint, saveFlags)
    }

    fun Canvas.saveLayerCompat(
        bounds: RectF,
        paint: Paint,
        saveFlags: Int,
    ): Int {
        // For example, on API 26 or higher saveFlags is accepted but dropped; below 26 it is
        // passed to the deprecated overload.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> saveLayerCompat8(bounds, paint, saveFlags)
            else -> saveLayerCompatDefault(bounds, paint, saveFlags)
        }
    }
}
