/*
 * Pairs an image Uri with its width and height; equality is by reference.
 */
package jp.veldalix.gamewith.domain.model.hashtag

import android.net.Uri
import jp.veldalix.gamewith.domain.model.ValueObject

class HashtagImage(
    val url: Uri,
    val width: Int,
    val height: Int
) : ValueObject
