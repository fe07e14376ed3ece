/*
 * Turns a post-detail URL into a PushEntity aimed at the post-detail screen. fromUrl strips the
 * URL prefix and splits the rest into owner id and feed key. It reads an optional comment_id query
 * value and wraps all three with ClassType.POST_DETAIL.
 */
package jp.veldalix.gamewith.legacy.common

import app.profile.WebUrls
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushResultEntity

object PostDetailPushParser {
    /**
     * 投稿詳細URLから通知用のPushEntityを生成する。
     */
    @JvmStatic
    fun fromUrl(url: String): PushEntity {
        // replace removes every occurrence of the prefix. A URL ending
        // "…/show/u1/f9?comment_id=c7&x=1" leaves "u1/f9?comment_id=c7&x=1".
        val targetUrl = url.replace(WebUrls.url("/user/feed/post/show/"), "")
        Logger2.verbose("### 投稿詳細情報を通知:[$targetUrl] ###")

        // The remainder must contain '/'; otherwise indexOf gives -1 and substring(0, -1) throws.
        // For "u1/f9?…" userId is "u1".
        val userId = targetUrl.substring(0, targetUrl.indexOf('/'))
        // The feed key runs from after the first '/' to the first '?', or to the end if there is
        // no '?'. It is "f9" for both "u1/f9?…" and "u1/f9".
        val feedId = targetUrl.substring(
            targetUrl.indexOf('/') + 1,
            if (targetUrl.indexOf('?') == -1) targetUrl.length else targetUrl.indexOf('?')
        )
        val commentId =
            if (targetUrl.contains("comment_id=")) {
                // 11 is the length of "comment_id=". Everything after it, up to the next '&' or the
                // end of the string, becomes the id. The id is empty if the parameter is absent.
                targetUrl.substring(targetUrl.indexOf("comment_id=") + 11).substringBefore('&')
            } else {
                ""
            }
        Logger2.verbose("### userId:[$userId] feedKey:[$feedId] commentId:[$commentId] ###")

        // Packs the three ids under POST_DETAIL, whose typeId is 3.
        return PushEntity(
            data = PushResultEntity(
                classType = Const.ClassType.POST_DETAIL,
                content = PushContentEntity(
                    post_owner_id = userId,
                    feed_key = feedId,
                    comment_id = commentId
                )
            )
        )
    }
}
