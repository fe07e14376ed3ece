/*
 * Shows a non-cancelable alert for one of three onboarding failures and reports the user's choice
 * to the hosting activity. show() stores a Transition.From case in the fragment arguments.
 * onCreateDialog reads that case back to choose the title, message and buttons. Presses that lead
 * on go to the activity through Listener, which is set in onAttach and cleared in onDetach.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.newrelic.agent.android.instrumentation.Instrumented
import jp.veldalix.gamewith.R
import kotlinx.parcelize.Parcelize

@Instrumented
class OnboardingErrorDialogFragment : DialogFragment() {

    fun interface Listener {
        fun onTransitionSelected(from: Transition.From)
    }

    interface Transition : Parcelable {
        /**
         * Each case is a parcelable object, so the == checks in onCreateDialog match the instance
         * read back from the arguments.
         */
        sealed class From : Transition {
            @Parcelize
            object FailedLoginToGrade0User : From()

            @Parcelize
            object FailedLoginToGrade1User : From()

            @Parcelize
            object ForceLogoutEvent : From()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement Listener, or this cast throws.
        listener = activity as Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog cannot be built without its case, so it fails at once; show() always sets it.
        val errorType = arguments?.getParcelable<Transition.From>(ARGS_ERROR_TYPE) ?: throw Exception()

        val builder = AlertDialog.Builder(requireActivity())

        if (errorType == Transition.From.FailedLoginToGrade0User) {
            builder.setTitle(R.string.login_grade0_error_title)
                .setMessage(R.string.login_grade0_error_message)
                .setPositiveButton(R.string.login_grade0_error_positive_button) { _, _ ->
                    listener?.onTransitionSelected(errorType)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    dismiss()
                }
        } else if (errorType == Transition.From.FailedLoginToGrade1User) {
            // A grade 1 failure has no forward action, only cancel.
            builder.setTitle(R.string.login_grade1_error_title)
                .setMessage(R.string.login_grade1_error_message)
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    dismiss()
                }
        } else if (errorType == Transition.From.ForceLogoutEvent) {
            // Force logout offers only OK, which forwards to the listener; there is no cancel
            // path.
            builder.setTitle(R.string.force_logout_title)
                .setMessage(R.string.force_logout_message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    listener?.onTransitionSelected(errorType)
                }
        }

        // Together with setCanceledOnTouchOutside(false), this stops back presses and outside taps
        // from closing the dialog, so a button must be used.
        isCancelable = false
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Null while detached, which is why the button handlers call it with ?.
     */
    private var listener: Listener? = null

    companion object {
        fun show(manager: FragmentManager, from: Transition.From) {
            // Any dialog already shown under TAG is dismissed first, so a new call replaces the
            // earlier dialog.
            manager.findFragmentByTag(TAG)?.also { dialog ->
                (dialog as OnboardingErrorDialogFragment).dismiss()
            }

            val args = Bundle().apply {
                putParcelable(ARGS_ERROR_TYPE, from)
            }

            OnboardingErrorDialogFragment().also {
                it.arguments = args
                it.show(manager, TAG)
            }
        }

        private const val TAG = "FailedLoginDialogFragment"
        private const val ARGS_ERROR_TYPE = "ARGS_ERROR_TYPE"
    }
}
