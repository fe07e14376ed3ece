/*
 * Serializable set of post, comment and report fields plus a copy link; every field has a default
 * (empty strings, false, MAIN, FEED), so callers pass only what they need.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

@Keep
data class OptionEvent(
    val post_id: String = "",
    val comment_id: String = "",
    val is_mine: Boolean = false,
    val report_source_id: String = "",
    val report_source_type: String = "",
    val report_source_path: String = "",
    val copyLink: String = "",
    val classType: Const.ClassType = Const.ClassType.MAIN,
    val sheetType: Const.FeedOrCommentType = Const.FeedOrCommentType.FEED
) : Serializable
