/*
 * Opens onboarding as a ForceLogoutEvent does, then finds the dialog fragment by the tag
 * "FailedLoginDialogFragment". It checks the dialog's title, that it cannot be cancelled and that
 * it has no visible negative button, then presses OK and checks the fragment is gone. The looper
 * is idled after creation and after the click, because showing and dismissing a DialogFragment go
 * through fragment transactions posted to the main thread.
 */
package jp.veldalix.gamewith.start

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A forced logout lands on onboarding with an alert that only offers OK. */
@RunWith(RobolectricTestRunner::class)
class OnboardingErrorDialogTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @Test
    fun forcedLogoutShowsAnOkOnlyAlert() {
        val app = RuntimeEnvironment.getApplication()
        val intent = OnboardingActivity.createIntent(app, OnboardingTransition.From.ForceLogoutEvent)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("FailedLoginDialogFragment") as DialogFragment
        val dialog = fragment.dialog as AlertDialog
        assertEquals(app.getString(R.string.force_logout_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // With isCancelable false, back and taps outside leave the dialog open, so OK is the only
        // way out.
        assertEquals(false, fragment.isCancelable)
        // getButton can return a button that exists but is hidden; takeIf turns a non-visible one
        // into null, so this passes whether the negative button is missing or hidden.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == android.view.View.VISIBLE })

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("FailedLoginDialogFragment"))
    }
}
