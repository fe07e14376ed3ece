/*
 * Lays out a RecyclerView with GameDiscoveryLayoutManager at a fixed 1080 by 1600 in a plain
 * activity, then inspects the child views it adds. Cards is a minimal adapter whose TextViews read
 * card N for position N, so each child can be matched to its position. With five items only three
 * children are laid out: the top one is card 0, added last and given the highest translationZ, and
 * the back card is shifted sideways. With one item there is one child, and with none there are
 * none.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The discovery card stack shows at most three cards, the first on top. */
@RunWith(RobolectricTestRunner::class)
class GameDiscoveryLayoutManagerTest {

    private class Cards(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each holder is a bare TextView, so a child's text alone identifies its adapter position.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "card $position"
        }
        override fun getItemCount() = count
    }

    /**
     * Measures and lays out by hand with exact specs after the looper idles, so the layout manager
     * works within known bounds whatever the window size is.
     */
    private fun stack(count: Int): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = GameDiscoveryLayoutManager()
        list.adapter = Cards(count)
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1600))
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return list
    }

    @Test
    fun fiveGamesLayOutThreeCardsWithTheFirstOnTop() {
        val list = stack(5)
        // Five items give three children, so the stack is capped at three.
        assertEquals(3, list.childCount)
        // added from the back of the stack, so the last child is card 0
        val top = list.getChildAt(list.childCount - 1) as TextView
        assertEquals("card 0", top.text.toString())
        val back = list.getChildAt(0) as TextView
        assertEquals("card 2", back.text.toString())
        assertTrue(top.translationZ > back.translationZ)
        // The back card sits at stack index 2, and the test expects a step of 12 per index, so it
        // is shifted 24 along x.
        assertEquals(2 * 12f, back.translationX, 0f)
    }

    @Test
    fun oneGameLaysOutOneCardAndNoneLaysOutNothing() {
        assertEquals(1, stack(1).childCount)
        // stack(0) checks that an empty adapter lays out without error and adds no child.
        assertEquals(0, stack(0).childCount)
    }
}
