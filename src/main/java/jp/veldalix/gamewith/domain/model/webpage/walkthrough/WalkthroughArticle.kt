/*
 * Entity for one walkthrough article, identified by its official page URL and parcelable with its
 * thumbnail, open graph data, update time, announcement and optional game.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.os.Parcelable
import base.Entity
import base.Identifier
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.webpage.Title
import kotlinx.parcelize.Parcelize

@Parcelize
class WalkthroughArticle(
    val url: OfficialWebPageUrl,
    val title: Title,
    val thumbnail: Thumbnail = Thumbnail.None,
    val ogp: OGP = OGP.None,
    val updatedAt: Timestamp = Timestamp.zero,
    private val announcement: Announcement = Announcement.None,
    val game: Game? = null
) : Entity(), Parcelable {

    /**
     * The id is derived from url when the object is built, so id equality follows the url's own
     * equality.
     */
    override val id: ArticleId = ArticleId(url)

    data class ArticleId(override val value: OfficialWebPageUrl) : Identifier() {
        // Printed under the short name "Id"
        override fun toString(): String = "Id(value=$value)"
    }

    @Parcelize
    data class Game(private val id: Int, val name: String) : Parcelable
}
