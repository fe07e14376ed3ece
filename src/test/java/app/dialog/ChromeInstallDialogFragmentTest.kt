/*
 * Robolectric test that sets up a bare FragmentActivity, shows ChromeInstallDialogFragment, taps
 * its positive button and checks that the activity then starts an ACTION_VIEW intent for the
 * com.android.chrome details page under the market: scheme.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** With no Chrome or Samsung browser, the install prompt sends the user to Chrome's store page. */
@RunWith(RobolectricTestRunner::class)
class ChromeInstallDialogFragmentTest {
    @Test
    fun installOpensChromesStorePage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the created but not yet set up activity because an AppCompat
        // AlertDialog needs an AppCompat theme; setup() then runs the lifecycle with it.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        ChromeInstallDialogFragment().show(activity.supportFragmentManager, "GoogleChromeMarketDialog")
        // show() commits the fragment asynchronously, so the main looper is drained before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.android.chrome", intent.dataString)
    }
}
