/*
 * A bottom sheet whose option rows are set per OptionEvent. setEntity picks one of two layouts by
 * sheetType, sets text, colour and icon by is_mine, and wires the row taps. Row taps send an
 * ActionListener either the event's copyLink or the event itself. Mask taps collapse the sheet,
 * and a slide callback fades the mask. Rows have no click handling until setEntity runs, and
 * clearing the listener collapses the sheet.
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
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import ui.ViewUtils

class CustomOptionBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {
    private val binding: CoordinatorContentBinding =
        CoordinatorContentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Captured from the freshly inflated layout, before setEntity changes any colour, so entries
     * that are not the user's own get the original colours back after an own entry turned them
     * green.
     */
    private val defaultTitleTextColors = binding.titleText.textColors
    private val defaultSubtitleTextColors = binding.subtitleText.textColors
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

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        collapseSheet()
    }

    /**
     * Goes through the bottomSheetState setter, so the behavior animates to the collapsed state.
     */
    private fun collapseSheet() {
        bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Reads copyLink from the entity at tap time, so it always reflects the latest setEntity call.
     */
    private fun notifyCopyLinkClick() {
        listener?.onCopyLinkRequested(entity.copyLink)
    }

    /**
     * Sends the whole event, which lets the listener check sheetType and is_mine.
     */
    private fun notifyOptionSelected() {
        listener?.onOptionSelected(entity)
    }

    private fun onCopyLinkButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        notifyCopyLinkClick()
    }

    /**
     * Handles the option row in pattern1Layout (the FEED case).
     */
    private fun onOptionButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        notifyOptionSelected()
    }

    /**
     * Handles the option row in pattern2Layout (all other types) and reports the same entity as
     * the pattern1 row.
     */
    private fun onSecondOptionButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        notifyOptionSelected()
    }

    private var listener: ActionListener? = null

    /**
     * Passing null collapses the sheet, so it is not left open while no one handles taps.
     */
    fun setActionListener(listener: ActionListener?) {
        this.listener = listener
        if (listener == null) {
            bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * A default OptionEvent until setEntity is called.
     */
    private var entity = OptionEvent()

    fun setEntity(event: OptionEvent) {
        entity = event
        // Both layouts are hidden first so that, when the sheet is reused, only the layout for the
        // new type shows.
        ViewUtils.setVisible(binding.pattern1Layout, false)
        ViewUtils.setVisible(binding.pattern2Layout, false)
        when (event.sheetType) {
            // FEED shows pattern1 with a copy-link row and an option row; any other sheetType
            // shows pattern2 with only the option row.
            Const.FeedOrCommentType.FEED -> {
                ViewUtils.setVisible(binding.pattern1Layout, true)
                binding.countText.setText(R.string.common_copy_link)
                binding.thumbnailImage.setImageResource(R.drawable.ic_copy)
                binding.infoLayout.setOnClickListener { onCopyLinkButtonClick(it) }
                binding.contentLayout.setOnClickListener { onOptionButtonClick(it) }
                // For the user's own entry, the row shows the delete-yourself text in dark green
                // with the green icon; otherwise it shows the hide-all text in the default
                // colours.
                if (event.is_mine) {
                    binding.titleText.setText(R.string.common_retweet_delete_yourself)
                    binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.txt_dark_green))
                    binding.iconImage.setImageResource(R.drawable.ic_green_self_remove_feed)
                } else {
                    binding.titleText.setText(R.string.common_hide_all_feed_ogger)
                    binding.titleText.setTextColor(defaultTitleTextColors)
                    binding.iconImage.setImageResource(R.drawable.ic_hide_all_feed_ogger)
                }
            }
            else -> {
                ViewUtils.setVisible(binding.pattern2Layout, true)
                // Click listeners set on pattern1 by an earlier FEED call stay attached, but that
                // layout is now hidden.
                binding.badgeLayout.setOnClickListener { onSecondOptionButtonClick(it) }
                if (event.is_mine) {
                    binding.subtitleText.setText(R.string.common_retweet_delete_yourself)
                    binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.txt_dark_green))
                    binding.arrowImage.setImageResource(R.drawable.ic_green_self_remove_feed)
                } else {
                    binding.subtitleText.setText(R.string.common_hide_all_feed_ogger)
                    binding.subtitleText.setTextColor(defaultSubtitleTextColors)
                    binding.arrowImage.setImageResource(R.drawable.ic_hide_all_feed_ogger)
                }
            }
        }
    }

    /**
     * 当bottomSheetのクリックイベントを受け取るリスナ。
     */
    interface ActionListener {
        /**
         * リンクをコピーする
         */
        fun onCopyLinkRequested(link: String)

        /**
         * オプションが選択された
         */
        fun onOptionSelected(event: OptionEvent)
    }

    init {
        // Only the mask is wired at construction; the row handlers depend on the entity and are
        // set in setEntity.
        binding.mask.setOnClickListener { onCloseClick(it) }
        BottomSheetBehavior.from(binding.bottomSheetLayout).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // NO-OP
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets, which occur between the collapsed and hidden states, are
                // ignored; otherwise the mask is hidden at 0 and its alpha follows the offset up
                // to 1.
                if (slideOffset < 0) {
                    return
                }
                ViewUtils.setVisible(binding.mask, slideOffset != 0f)
                binding.mask.setAlpha(slideOffset)
            }
        })
    }
}
