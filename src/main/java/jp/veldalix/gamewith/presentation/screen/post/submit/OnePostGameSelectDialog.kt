/*
 * Lets the user pick one game for a post from a list of game profiles and reports the choice to
 * the host activity. newInstance stores the search game ID and the profile list in arguments, and
 * onCreateDialog reads them back into a ListView backed by GameSelectAdapter. A tap reports the
 * chosen game and closes the dialog, while cancelling reports onSelectionCancelled instead. The
 * activity is the listener only between onAttach and onDetach, and only if it implements
 * SelectGameListener.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import app.onepost.GameSelectAdapter
import java.util.ArrayList

/**
 * 投稿時のゲーム選択ダイアログ
 *
 */
class OnePostGameSelectDialog : AppCompatDialogFragment() {
    private var listener: SelectGameListener? = null

    companion object {
        private const val SEARCH_GAME_ID_KEY = "SearchGameId"
        private const val GAME_SELECT_LIST_KEY = "GameSelectList"

        fun newInstance(searchGameId: String, gameProfiles: ArrayList<GameProfileEntity>): OnePostGameSelectDialog {
            return OnePostGameSelectDialog().apply {
                arguments = Bundle().apply {
                    putString(SEARCH_GAME_ID_KEY, searchGameId)
                    putSerializable(GAME_SELECT_LIST_KEY, gameProfiles)
                }
            }
        }
    }

    interface SelectGameListener {
        fun onGameSelected(game: GameEntity)
        fun onSelectionCancelled()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? SelectGameListener
    }

    /**
     * Runs on a cancel such as a back press, not on the dismiss() that follows a tap, so a
     * selection never also reports a cancellation.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onSelectionCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing ID yields the empty string rather than null.
        val searchGameId = requireArguments().getString(SEARCH_GAME_ID_KEY, "")
        // filterIsInstance drops any element that is not a GameProfileEntity, so the list gets its
        // element type without an unchecked cast.
        val gameProfiles = (requireArguments().getSerializable(GAME_SELECT_LIST_KEY) as ArrayList<*>)
            .filterIsInstance(GameProfileEntity::class.java)
        Logger2.verbose("### gameProfiles [$gameProfiles] ###")

        val dialogs = AlertDialog.Builder(requireActivity())
        val listView = ListView(requireActivity().applicationContext).apply {
            divider = null
        }
        val adapter = GameSelectAdapter(requireActivity().applicationContext, 0, gameProfiles).apply {
            setSearchGameId(searchGameId)
        }
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            adapter.setSelectedPosition(position)
            listener?.onGameSelected(adapter.selectedGame)
            dismiss()
        }
        dialogs.setView(listView)
        return dialogs.create()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
