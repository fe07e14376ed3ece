/*
 * LinearLayoutManager that asks RecyclerView to lay out extra space beyond the viewport, equal to
 * the screen height times scale; e.g. scale 1.0 on a 2,000 px tall screen adds 2,000 px.
 */
package jp.veldalix.gamewith.presentation.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager(
    context: Context,
    private val scale: Double = 1.0
) :
    LinearLayoutManager(context) {

    private val screenHeight: Int = context.resources.displayMetrics.heightPixels

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return (screenHeight * scale).toInt()
    }
}
