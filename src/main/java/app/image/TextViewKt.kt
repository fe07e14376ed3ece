/*
 * TextView helpers that render HTML for the device's API level, choose follow-status text from
 * string resources, and resolve a color resource into a text color.
 */
package app.image

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import jp.veldalix.gamewith.R

fun TextView.setHtmlText(str: String) {
    // The overload that takes flags exists only from Android N. FROM_HTML_MODE_LEGACY keeps the
    // behavior of the older one-argument call.
    text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        Html.fromHtml(str)
    } else {
        Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    }
}

/**
 * フォローステータスの文字を差し替え
 */
fun TextView.setFollowStatusText(isFollowed: Boolean, status: Int, count: Int, userName: String) {
    // Branches are checked in order, so status 1 wins over a positive count. When neither holds,
    // for example status 0 and count 0, the function returns and leaves the existing text
    // unchanged.
    text = when {
        isFollowed && status == 1 -> context.getText(R.string.sns_follower_title)
        isFollowed && count > 0 -> context.getString(R.string.sns_follow_title_with_follower, count)
        isFollowed.not() && status == 1 -> context.getString(R.string.sns_follow_title_unfollowed, userName)
        isFollowed.not() && count > 0 -> context.getString(R.string.sns_follow_title_with_follower_unfollowed, userName, count)
        else -> return
    }
}

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
