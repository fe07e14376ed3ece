/*
 * Bundles a walkthrough top page's cover image, notification, global menu, article ranking,
 * article list link and optional header video, made parcelable so it can pass through Android
 * bundles.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalkthroughTop(
    val coverImageUrl: Uri,
    val notification: WalkthroughNotification,
    val globalMenu: GlobalMenu,
    val articleRanking: WalkthroughArticleRanking,
    val articleListUrl: Uri,
    val headerVideo: HeaderVideo?
): ValueObject, Parcelable
