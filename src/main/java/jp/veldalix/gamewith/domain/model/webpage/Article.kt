/*
 * Builds articles from raw, possibly null strings. create returns null for a blank URL or one not
 * accepted as official. It fills in a fixed title or thumbnail when those inputs are missing or
 * unusable. Each article is identified by its URL.
 */
package jp.veldalix.gamewith.domain.model.webpage

import android.net.Uri
import android.os.Parcelable
import android.webkit.URLUtil
import base.Entity
import base.Identifier
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import kotlinx.parcelize.Parcelize

@Parcelize
class Article(
    val url: OfficialWebPageUrl,
    val title: Title,
    val thumbnail: Thumbnail
    ): Entity(), Parcelable {

    /**
     * The id simply wraps the URL, so no separate key is kept.
     */
    private val articleId = Id(url)

    data class Id(override val value: OfficialWebPageUrl) : Identifier()

    companion object {
        private const val NO_TITLE = "タイトルなし"

        private const val DEFAULT_THUMBNAIL_URL: String = "https://img.articles.example/article/thumbnail/rectangle/29463.png"

        /*
            文字列からArticleインスタンスを作成する。
         */
        fun create(urlString: String?, titleString: String?, thumbnailString: String?): Article? {
            if (urlString.isNullOrBlank()) {
                return null
            }

            val url = OfficialWebPageUrl.createIfOfficialString(urlString)?: return null
            val title = Title(titleOrDefault(titleString))
            val thumbnail = Thumbnail(parseThumbnail(thumbnailString))

            return Article(
                url = url,
                title = title,
                thumbnail = thumbnail
            )
        }

        private fun parseThumbnail(thumbnailString: String?): Uri {
            if (thumbnailString == null) return Uri.parse(DEFAULT_THUMBNAIL_URL)

            val processed = removeQuotes(thumbnailString)
            // Quotes are stripped first, so a URL wrapped in double quotes still validates;
            // anything URLUtil rejects, such as a bare path, gets the default image.
            return if (URLUtil.isValidUrl(processed)) {
                Uri.parse(processed)
            } else {
                Uri.parse(DEFAULT_THUMBNAIL_URL)
            }
        }

        private fun titleOrDefault(titleString: String?): String {
            // Only a null title gets the fallback; a title that is empty after suffix removal
            // stays empty.
            val processed = titleString?.let { removeSiteSuffix(it) }
            return processed ?: NO_TITLE
        }

        private fun removeQuotes(str: String): String {
            return str.replace("\"", "")
        }

        private fun removeSiteSuffix(str: String): String {
            // Each suffix is removed at most once, the Android-tagged form first, so a title
            // ending in both has both stripped.
            return str.removeSuffix("(Android) - PlayGuide").removeSuffix(" - PlayGuide")
        }
    }
}
