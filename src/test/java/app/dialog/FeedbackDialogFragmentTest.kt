/*
 * Robolectric tests of FeedbackDialogFragment shown over AboutAppActivity. The show helper sets up
 * the activity and the dialog and checks that the dialog cannot be cancelled. Each test then taps
 * buttons found by id in the dialog's view and reads the next intent the activity started. The
 * first page's negative button leads to a store intent, while its positive button brings a second
 * page whose negative button opens the feedback URL in the browser the package manager resolves.
 */
package app.dialog

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import android.widget.Button
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.settings.aboutapp.AboutAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app-review prompt; "rate" opens the store listing, the second page opens the feedback form. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogFragmentTest {

    private fun show(): Pair<AboutAppActivity, FeedbackDialogFragment> {
        // An ANDROID_ID is written into the secure settings before the activity starts, so any
        // code reading the device id during setup gets a fixed non-empty value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        val dialog = FeedbackDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "feedback")
        // Draining the main looper commits the fragment transaction, so the dialog exists before
        // the tests look up its views.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isCancelable)
        return activity to dialog
    }

    @Test
    fun rateOpensTheStoreListing() {
        val (activity, dialog) = show()
        dialog.dialog!!.findViewById<Button>(R.id.negative_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("com.android.vending", next.`package`)
        // Either check passes, because a dismissed DialogFragment is either still being removed or
        // has already dropped its dialog once the looper has run.
        assertTrue(dialog.isRemoving || dialog.dialog == null)
    }

    @Test
    fun notSatisfiedLeadsToTheFeedbackPage() {
        val (activity, dialog) = show()
        // a browser the launcher knows, so the page opens in it
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.sec.android.app.sbrowser"; name = "Browser" } })
        dialog.dialog!!.findViewById<Button>(R.id.positive_button).performClick()
        // the second page replaces the first in the same dialog
        dialog.dialog!!.findViewById<Button>(R.id.negative_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The package must equal the one in the resolve info registered above, so the intent is
        // pinned to that browser and not left to a chooser.
        assertEquals("com.sec.android.app.sbrowser", next.`package`)
        assertTrue(next.dataString!!.endsWith("/help/show/feedback_home"))
    }
}
