/*
 * Wraps an article's title string so it can be parceled with the article.
 */
package jp.veldalix.gamewith.domain.model.webpage

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
class Title(val value: String): ValueObject, Parcelable
