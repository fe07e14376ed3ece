package jp.veldalix.gamewith.domain.model.hashtag

import android.net.Uri

/**
 * Finds the hashtags in a post text. Each one links to its page on the portal; width and height
 * of the HashtagImage hold where the tag starts and ends in the text.
 */
object HashTagFactory {
    private val hashTag = Regex("[#＃]([^\\s#＃、。,.!?！？]+)")

    fun createHashTags(text: String, serverUrl: String): List<HashtagImage> =
        hashTag.findAll(text).map { match ->
            HashtagImage(
                Uri.parse(serverUrl).buildUpon().appendPath("hashtag").appendPath(match.groupValues[1]).build(),
                match.range.first,
                match.range.last + 1
            )
        }.toList()
}
