/*
 * Defines the bottom navigation tabs. Each tab ties a string key to a view id, an icon, a title
 * string and an activated flag. fromKey maps a key back to its tab.
 */
package jp.veldalix.gamewith.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

import jp.veldalix.gamewith.R

enum class BottomTabType(
    val key: String,
    @IdRes val layoutResId: Int,
    @DrawableRes val drawableResId: Int,
    @StringRes val stingResId: Int,
    val isActivated: Boolean
) {
    SNS (key = "sns", layoutResId = R.id.buttomTab_SNS , drawableResId = R.drawable.ic_tab_sns, stingResId = R.string.history_sns_title, isActivated = false),
    /**
     * WALKTHROUGH is the only entry with isActivated set to true.
     */
    WALKTHROUGH (key = "game_capture", layoutResId = R.id.buttomTab_walkThrough, drawableResId = R.drawable.ic_tab_walkthrough, stingResId = R.string.history_walkthrough_title, isActivated = true),
    GAME_REVIEW (key = "new_game_info", layoutResId = R.id.buttomTab_game, drawableResId = R.drawable.ic_tab_game, stingResId = R.string.tab_newgame, isActivated = false),
    NOTIFICATIONS (key = "notifications", layoutResId = R.id.buttomTab_notifications, drawableResId = R.drawable.ic_tab_notifications, stingResId = R.string.tab_notifications, isActivated = false),
    PROFILE(key = "profile", layoutResId = R.id.buttomTab_profile, drawableResId = R.drawable.ic_tab_profile, stingResId = R.string.tab_profile, isActivated = false),
    ;

    companion object {
        fun fromKey(tabKey: String): BottomTabType {
            // Matches the key exactly and case-sensitively. The five keys are distinct, so at most
            // one entry can match.
            val tab = values().firstOrNull { it.key == tabKey }
            // Any key that matches no tab falls back to GAME_REVIEW. For example,
            // fromKey("game_capture") gives WALKTHROUGH, while fromKey("other") gives GAME_REVIEW.
            return tab ?: GAME_REVIEW
        }
    }
}
