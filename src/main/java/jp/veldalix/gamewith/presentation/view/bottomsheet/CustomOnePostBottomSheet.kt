/*
 * A CoordinatorLayout that inflates a bottom sheet showing one fixed pair of option rows and a
 * mask. Taps on the first and second rows go to a BtClickListener as the primary and secondary
 * action, and a tap on the mask collapses the sheet. A BottomSheetCallback fades the mask in step
 * with the sheet's slide. The listener is cleared when the view is detached, so callers must set
 * it again after the view is reattached.
 */
package jp.veldalix.gamewith.presentation.view.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.CoordinatorContentBinding
import jp.veldalix.gamewith.R
import ui.ViewUtils

class CustomOnePostBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {
    private val binding: CoordinatorContentBinding =
        CoordinatorContentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Looks up the BottomSheetBehavior on every access; BottomSheetBehavior.from throws if
     * bottomSheetLayout has no such behavior.
     */
    var bottomSheetState: Int
        @BottomSheetBehavior.State
        get() = BottomSheetBehavior.from(binding.bottomSheetLayout).state
        set(@BottomSheetBehavior.State bottomSheetState) {
            BottomSheetBehavior.from(binding.bottomSheetLayout).state = bottomSheetState
        }

    /**
     * Wired to contentLayout taps in init.
     */
    private fun onFirstButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        notifyPrimaryClick()
    }

    private fun onSecondButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        notifySecondaryClick()
    }

    /**
     * Wired to mask taps in init.
     */
    private fun onThirdButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        collapseSheet()
    }

    /**
     * Goes through the bottomSheetState setter, so the behavior animates to the collapsed state.
     */
    private fun collapseSheet() {
        bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * プライマリボタンリスナを呼び出す。
     */
    private fun notifyPrimaryClick() {
        listener?.onPrimaryAction()
    }

    /**
     * セカンダリボタンリスナを呼び出す。
     */
    private fun notifySecondaryClick() {
        listener?.onSecondaryAction()
    }

    /**
     * Null until setListener is called, and again after detach; the notify methods do nothing
     * while it is null.
     */
    private var listener: BtClickListener? = null

    fun setListener(listener: BtClickListener) {
        this.listener = listener
    }

    override fun onDetachedFromWindow() {
        // Clearing the listener before super releases the caller's object once the view leaves the
        // window.
        listener = null
        super.onDetachedFromWindow()
    }

    /**
     * 当bottomSheetのクリックイベントを受け取るリスナ。
     */
    interface BtClickListener {
        /**
         * プライマリボタン
         */
        fun onPrimaryAction()

        /**
         * セカンダリボタン
         */
        fun onSecondaryAction()
    }

    init {
        // Only pattern1Layout is used, and its texts, colour and icons are fixed here at
        // construction.
        ViewUtils.setVisible(binding.pattern1Layout, true)
        binding.titleText.setText(R.string.common_option_edit)
        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.txt_dark_green))
        binding.iconImage.setImageResource(R.drawable.ic_green_self_remove_feed)
        // contentLayout is the primary row, infoLayout the secondary row, and the mask collapses
        // the sheet.
        binding.contentLayout.setOnClickListener { onFirstButtonClick(it) }
        binding.countText.setText(R.string.common_option_delete)
        binding.thumbnailImage.setImageResource(R.drawable.ic_delete)
        binding.infoLayout.setOnClickListener { onSecondButtonClick(it) }
        binding.mask.setOnClickListener { onThirdButtonClick(it) }
        BottomSheetBehavior.from(binding.bottomSheetLayout).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // NO-OP
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets, which occur between the collapsed and hidden states, are
                // ignored and leave the mask unchanged.
                if (slideOffset < 0) {
                    return
                }
                // The mask tracks the offset: at 0 (collapsed) it is hidden, at 0.5 it shows at
                // half alpha, and at 1 (expanded) it is opaque.
                ViewUtils.setVisible(binding.mask, slideOffset != 0f)
                binding.mask.setAlpha(slideOffset)
            }
        })
    }
}
