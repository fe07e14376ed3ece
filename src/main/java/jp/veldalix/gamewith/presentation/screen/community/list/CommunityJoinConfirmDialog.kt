/*
 * Shows a confirmation dialog for joining a community, with the game's icon, name and member
 * count. newInstance serializes a CommunityEntity into the arguments, and onCreateDialog
 * deserializes it into the community field. onJoinClicked later reads the game id from that field.
 * On join, the id goes both to the host activity, when it implements the listener, and into a
 * fragment result, and then the dialog closes.
 */
package jp.veldalix.gamewith.presentation.screen.community.list

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.image.loadImage
import app.image.loadRoundedImage
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class CommunityJoinConfirmDialog : BaseDialogFragment() {

    interface CommunityJoinListener {
        fun onJoinConfirmed(gameId: String)
    }

    private var listener: CommunityJoinListener? = null
    /**
     * Holds an empty entity until onCreateDialog replaces it with the one from the arguments. The
     * join button only exists after that, so onJoinClicked always sees the real entity.
     */
    private var community: CommunityEntity = CommunityEntity()

    companion object {
        fun newInstance(community: CommunityEntity): CommunityJoinConfirmDialog {
            val fragment = CommunityJoinConfirmDialog()
            val arg = Bundle()
            // The key must match the one read in onCreateDialog.
            arg.putSerializable("CommunityJoinInfo", community)
            fragment.arguments = arg
            return fragment
        }
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onJoinClicked(v: View) {
        Logger2.verbose("### 参加する:[$community] ###")
        // The same game id is delivered twice: directly to the activity here, and in the fragment
        // result under "join_game_id_key" below.
        listener?.onJoinConfirmed(community.search_game.id)
        parentFragmentManager.setFragmentResult(
            "community_join_confirm_click_join",
            bundleOf(Pair("join_game_id_key", community.search_game.id))
        )
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // Null when the activity does not implement CommunityJoinListener, which leaves the
        // fragment result as the only notification.
        listener = activity as? CommunityJoinListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")
        val radius =
            requireActivity().applicationContext.resources.getDimensionPixelSize(R.dimen.corner_radius)
        val borderWidth =
            requireActivity().applicationContext.resources.getDimensionPixelSize(R.dimen.divider)

        val args = requireArguments()
        // The cast to a non-null type throws if the argument is missing, so the dialog must be
        // created through newInstance.
        community = args.getSerializable("CommunityJoinInfo") as CommunityEntity
        val gameIconUrl = community.search_game.icon_url
        val gameName = community.search_game.name
        val joinUserNum = community.user_count

        val activity = requireActivity()
        val dialog = Dialog(activity)
        // Window features must be requested before setContentView on the dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
        dialog.setContentView(R.layout.dialog_community_join_confirm)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val iconView = dialog.findViewById<ImageView>(R.id.image_view_game_icon)
        iconView.loadImage(gameIconUrl, DiskCacheStrategy.DATA)
        val imageView = dialog.findViewById<ImageView>(R.id.image_view_game_image)
        // Same URL as the icon, drawn again with rounded corners and a border whose sizes come
        // from dimension resources.
        imageView.loadRoundedImage(gameIconUrl, radius, radius, borderWidth, 0, DiskCacheStrategy.DATA)
        dialog.findViewById<TextView>(R.id.text_view_game_name).text = gameName

        dialog.findViewById<TextView>(R.id.text_view_joined_user).apply {
            text =
                activity.applicationContext.getString(R.string.community_joined_user, String.format("%,d", joinUserNum))
        }

        dialog.findViewById<Button>(R.id.cancel_button).setOnClickListener { onCancelClicked(it) }
        dialog.findViewById<Button>(R.id.join_button).setOnClickListener { onJoinClicked(it) }

        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the activity reference so the fragment no longer holds the activity after
        // detaching.
        listener = null
    }
}
