/*
 * Drives OptionEventDialog through one helper. confirm registers a fragment result listener, shows
 * the dialog for the given OptionEvent, clicks the chosen button and returns whatever event the
 * listener captured. The two tests differ only in the button: a positive click is expected to
 * deliver the same event back, and a negative click to leave the captured value null.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The option dialog of a post or comment. */
@RunWith(RobolectricTestRunner::class)
class OptionEventDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }

    private fun confirm(event: OptionEvent, button: Int): OptionEvent? {
        // Starts as null, so a click that delivers no result comes back as null.
        var chosen: OptionEvent? = null
        // The event is read back with getSerializable and cast, so OptionEvent has to survive the
        // Bundle round trip as a Serializable.
        activity.supportFragmentManager.setFragmentResultListener("option_event_click_option_done", activity) { _, b ->
            chosen = b.getSerializable("OptionInfo") as OptionEvent
        }
        OptionEventDialog.newInstance(event).show(activity.supportFragmentManager, "OptionEventDialog")
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return chosen
    }

    /** Confirming hands the same event back to the host. */
    @Test
    fun confirmReturnsTheEvent() {
        val event = OptionEvent(post_id = "p1", comment_id = "c1", is_mine = true)
        // The comparison goes through OptionEvent's equals, so an event that comes back as a copy
        // with the same fields also passes.
        assertEquals(event, confirm(event, DialogInterface.BUTTON_POSITIVE))
    }

    /** Cancel reports nothing. */
    @Test
    fun cancelReportsNothing() {
        assertNull(confirm(OptionEvent(post_id = "p2"), DialogInterface.BUTTON_NEGATIVE))
    }
}
