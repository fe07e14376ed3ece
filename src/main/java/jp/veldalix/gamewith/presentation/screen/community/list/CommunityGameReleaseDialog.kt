/*
 * Shows a confirmation dialog with a game's icon and name plus confirm and cancel buttons.
 * newInstance stores the icon URL and name in the fragment arguments, and onCreateDialog reads
 * them back to build a plain window from the dialog layout. On confirm, the click is reported two
 * ways, to the host activity when it implements the listener and as a fragment result, and then
 * the dialog closes. The listener is captured in onAttach and cleared in onDetach.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.image.loadImageCached
import app.image.loadRoundedImage
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class CommunityGameReleaseDialog : BaseDialogFragment() {

    interface CommunityGameReleaseListener {
        fun onReleaseConfirmed()
    }

    /**
     * Null when the host activity does not implement the interface; confirmation still reaches
     * observers through the fragment result.
     */
    private var listener: CommunityGameReleaseListener? = null

    companion object {
        fun newInstance(iconUrl: String, gameName: String): CommunityGameReleaseDialog =
            CommunityGameReleaseDialog().apply {
                // These keys must match the ones read in onCreateDialog; the arguments bundle is
                // kept when the fragment is recreated.
                arguments = Bundle().apply {
                    putString("iconUrl", iconUrl)
                    putString("gameName", gameName)
                }
            }
    }

    private fun onReleaseClicked(v: View) {
        listener?.onReleaseConfirmed()
        // The bundle is empty, so the result key alone tells listeners on the parent fragment
        // manager that confirm was pressed.
        parentFragmentManager.setFragmentResult("community_game_release_click_release", Bundle())
        dismiss()
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // The safe cast yields null instead of throwing for activities that do not implement the
        // listener.
        listener = activity as? CommunityGameReleaseListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")

        val radius =
            requireActivity().applicationContext.resources.getDimensionPixelSize(R.dimen.corner_radius)
        val borderWidth =
            requireActivity().applicationContext.resources.getDimensionPixelSize(R.dimen.divider)
        // requireNotNull throws if the fragment was created without the arguments that newInstance
        // puts in.
        val iconUrl = requireNotNull(requireArguments().getString("iconUrl"))
        val gameName = requireNotNull(requireArguments().getString("gameName"))
        val dialog = Dialog(requireActivity())
        // Window features must be requested before setContentView, otherwise Android throws at
        // this call.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
        dialog.setContentView(R.layout.dialog_community_game_release)
        // Replaces the default dialog frame, so only the layout's own drawing is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val iconView = dialog.findViewById<ImageView>(R.id.detailImageView)
        // Both image views load the same URL; DiskCacheStrategy.DATA keeps the fetched source data
        // on disk, so the second, rounded load can decode from that cache.
        iconView.loadImageCached(iconUrl, DiskCacheStrategy.DATA)
        val thumbView = dialog.findViewById<ImageView>(R.id.bgImageView)
        thumbView.loadRoundedImage(iconUrl, radius, radius, borderWidth, 0, DiskCacheStrategy.DATA)
        dialog.findViewById<TextView>(R.id.gameNameTextView).text = gameName

        val btnRelease = dialog.findViewById<Button>(R.id.LeaveButton)
        btnRelease.setOnClickListener { onReleaseClicked(it) }

        val btnCancel = dialog.findViewById<Button>(R.id.CancelButton)
        btnCancel.setOnClickListener { onCancelClicked(it) }

        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the dialog from holding the activity after it detaches.
        listener = null
    }
}
