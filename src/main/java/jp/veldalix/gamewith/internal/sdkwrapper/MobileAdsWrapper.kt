/*
 * Wraps mobile ads initialization with a Context and shares three fixed groups of string ids,
 * holding three, three and two ids, through its companion object.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

import android.content.Context

interface MobileAdsWrapper {
    fun initialize(context: Context)

    companion object {
        val groupOneIds = arrayOf(
                "68613",
                "68614",
                "68615"
        )

        val groupTwoIds = arrayOf(
                "68616",
                "68618",
                "68617"
        )

        val groupThreeIds = arrayOf(
                "78599",
                "78601"
        )
    }
}
