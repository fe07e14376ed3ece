/*
 * Asks the user to confirm leaving a game's community. newInstance stores the game id and name as
 * arguments, and onCreateDialog reads them back to build an AlertDialog. Pressing the exit button
 * reports the id two ways: to the host activity, if it implements CommunityExitListener, and as a
 * fragment result under "community_exit_confirm_click_exit". The listener reference exists only
 * between onAttach and onDetach.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class CommunityExitConfirmDialog : BaseDialogFragment() {
    private var listener: CommunityExitConfirmDialog.CommunityExitListener? = null

    companion object {
        /**
         * Use this factory: onCreateDialog calls requireArguments, which throws if arguments were
         * never set.
         */
        fun newInstance(searchGameId: String, searchGameName: String): CommunityExitConfirmDialog {
            val fragment = CommunityExitConfirmDialog()
            val bundle = Bundle()
            bundle.putString("searchGameId", searchGameId)
            bundle.putString("search_game_name", searchGameName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // The safe cast yields null when the host does not implement the listener, leaving only
        // the fragment result to carry the choice.
        listener = activity as? CommunityExitListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")
        // A missing key falls back to the given default instead of null.
        val searchGameId = requireArguments().getString("searchGameId", "")
        val searchGameName = requireArguments().getString("search_game_name", "")
        val builder = AlertDialog.Builder(requireActivity())
        val title =
            requireActivity().applicationContext.getString(R.string.community_dialog_exit_title, searchGameName)
        // The game name is inserted into the title resource; the title is set only when the
        // formatted text is non-empty.
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.setMessage(R.string.community_dialog_exit_contents)
        builder.setPositiveButton(R.string.community_dialog_exit_exit) { _, _ ->
            listener?.onExitConfirmed(searchGameId)
            // Any listener on the parent fragment manager for this key receives the id under
            // "exit_game_id_key".
            parentFragmentManager.setFragmentResult(
                    "community_exit_confirm_click_exit",
                    bundleOf("exit_game_id_key" to searchGameId)
            )
        }
        // A null click handler means cancel just dismisses the dialog with no callback.
        builder.setNegativeButton(R.string.community_dialog_exit_cancel, null)
        return builder.create()

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface CommunityExitListener{
        fun onExitConfirmed(gameId: String)
    }
}
