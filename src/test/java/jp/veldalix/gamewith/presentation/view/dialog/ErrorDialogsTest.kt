/*
 * Shows each dialog fragment on a bare FragmentActivity and idles the main looper so the fragment
 * transaction commits and the dialog appears. It then clicks the positive button of the latest
 * AlertDialog and idles again before checking the outcome. The first test reads the intent that
 * Robolectric recorded as started, and the second reads the Int that a fragment result listener
 * stored.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dialog.ChromeInstallDialogFragment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Chrome-install prompt and the common error alert. */
@RunWith(RobolectricTestRunner::class)
class ErrorDialogsTest {
    /**
     * JUnit creates a new instance of the class for each test method, so each test gets its own
     * activity and fragment manager.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** "install" sends the user to Chrome's store page. */
    @Test
    fun chromeInstallOpensTheStore() {
        ChromeInstallDialogFragment().show(activity.supportFragmentManager, "GoogleChromeMarketDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The outcome of the click is read as the data URI of the next intent the activity asked
        // to start.
        assertEquals("market://details?id=com.android.chrome", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** Retry reports the positive button's label id as a fragment result. */
    @Test
    fun errorDialogRetryIsReported() {
        // Stays 0 unless the listener runs, so a missing result fails the assertion instead of
        // matching by chance.
        var positive = 0
        // The listener has to be registered before the dialog is shown and clicked, or the result
        // delivered under this key is not caught.
        activity.supportFragmentManager.setFragmentResultListener("key_click_positive", activity) { _, bundle ->
            positive = bundle.getInt("Positive")
        }
        CmnErrorDialog.newInstance(CommonErrorEntity(), R.string.common_error, -1, R.string.common_retry)
            .show(activity.supportFragmentManager, "CmnErrorDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.common_retry, positive)
    }
}
