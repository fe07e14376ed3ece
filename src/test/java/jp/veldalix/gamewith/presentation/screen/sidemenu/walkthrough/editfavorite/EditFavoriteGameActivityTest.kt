package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J43: editing the favourite games; with none saved the screen says so and stays open. */
@RunWith(RobolectricTestRunner::class)
class EditFavoriteGameActivityTest {
    @Before
    fun newProcess() {
        jp.veldalix.gamewith.start.TestEnvironment.prepare()
    }

    @Test
    fun noFavoritesShowTheEmptyText() {
        val intent = EditFavoriteGameActivity.createSelectWalkthroughGameIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(EditFavoriteGameActivity::class.java, intent).setup().get()
        val empty = activity.findViewById<View>(R.id.empty_text)
        // the favourites are read from Room on the io scheduler
        val deadline = System.currentTimeMillis() + 5000
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertFalse(activity.isFinishing)
    }
}
