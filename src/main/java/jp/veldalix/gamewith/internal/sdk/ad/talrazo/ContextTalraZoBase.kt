/*
 * Defines ads built from a Context, whose size comes from dimension resources converted from
 * pixels to dp. Each subclass computes its size once in its init block. getFrameSize then passes
 * that size to the shared helper to pick an ADG frame size. The frame is RECT only when the
 * rounded dp values match RECT's width and height exactly.
 */
package jp.veldalix.gamewith.internal.sdk.ad.talrazo

import android.content.Context
import app.util.pxToDp
import com.socdm.d.adgeneration.ADG
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import kotlin.math.roundToInt

sealed class ContextTalraZoBase : TalraZoAd {
    fun getFrameSize(): ADG.AdFrameSize = TalraZoAd.FrameSizeHelper.resolveFrameSize(this)

    class ContextAd78599(context: Context) : ContextTalraZoBase() {
        override val id: String = "78599"
        override val size: Ad.Size

        init {
            val resources = context.resources
            // getDimensionPixelOffset truncates the scaled dimension to a whole pixel count, and
            // roundToInt below rounds each converted dp value to the nearest integer.
            val heightPx = resources.getDimensionPixelOffset(R.dimen.sdk_ad_talrazo_res_78599_adSizeHeight)
            val widthPx = resources.getDimensionPixelOffset(R.dimen.sdk_ad_talrazo_res_78599_adSizeWidth)

            val heightDp = context.pxToDp(heightPx).roundToInt()
            val widthDp = context.pxToDp(widthPx).roundToInt()

            // Width comes first in Size, although height was read first above.
            size = Ad.Size(widthDp, heightDp)
        }
    }

    /**
     * Built the same way as ContextAd78599, with its dimensions read at construction.
     */
    class ContextAd78601(context: Context) : ContextTalraZoBase() {
        override val id: String = "78601"
        override val size: Ad.Size

        init {
            val resources = context.resources
            val heightPx = resources.getDimensionPixelOffset(R.dimen.sdk_ad_talrazo_res_78599_adSizeHeight)
            val widthPx = resources.getDimensionPixelOffset(R.dimen.sdk_ad_talrazo_res_78599_adSizeWidth)

            val heightDp = context.pxToDp(heightPx).roundToInt()
            val widthDp = context.pxToDp(widthPx).roundToInt()

            size = Ad.Size(widthDp, heightDp)
        }
    }
}
