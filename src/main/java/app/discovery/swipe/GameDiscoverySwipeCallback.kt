/*
 * Lets the top card of a card stack be swiped away in any of four directions, with dragging
 * disabled. Every completed swipe, whatever its direction, advances the adapter through
 * onNextClick. Meanwhile onChildDraw tilts the top card and slides the cards beneath it as the
 * swipe progresses.
 */
package app.discovery.swipe

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import jp.veldalix.gamewith.presentation.screen.gamereview.discovery.GameDiscoveryContentAdapter

import kotlin.math.sqrt

class GameDiscoverySwipeCallback(
    private val adapter: GameDiscoveryContentAdapter
) : ItemTouchHelper.Callback() {

    companion object {
        private val SWIPE_FLAGS = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        private const val CARD_ROTATION_DEGREES = 15f
        private const val CARD_TRANSLATION_X_DP = 12f
        private const val CARD_TRANSLATION_Y_DP = 12f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
            0,
            SWIPE_FLAGS
        )
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        this.adapter.onNextClick()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val distance = sqrt(dX * dX + dY * dY)

        // Swipe progress runs from 0 to 1 and reaches 1 at half the RecyclerView's width: with a
        // width of 1000, dX 300 and dY 400 give a distance of 500 and a ratio of 1.
        val ratio = (distance.toFloat() / (recyclerView.width / 2f)).let {
            if (it > 1) 1f else it
        }

        val itemCount = recyclerView.childCount
        for (i in 0 until itemCount) {
            val reversedIndex = itemCount - 1 - i
            val card = recyclerView.getChildAt(i)

            when (reversedIndex) {
                0 -> {
                    // The last child is the top card; it tilts +15 degrees times ratio when dX and
                    // dY share a sign, and tilts negatively otherwise, including on a purely
                    // horizontal swipe.
                    card.rotation = if (dX * dY > 0) {
                        CARD_ROTATION_DEGREES * ratio
                    } else {
                        -CARD_ROTATION_DEGREES * ratio
                    }
                }
                else -> {
                    (reversedIndex - ratio).let {
                        // Lower cards sit 12 units apart per depth level and move up one level as
                        // ratio reaches 1: at depth 1, a ratio of 0.5 gives an offset of 6.
                        card.translationX = CARD_TRANSLATION_X_DP * it
                        card.translationY = CARD_TRANSLATION_Y_DP * it
                    }
                }
            }
        }
    }
}
