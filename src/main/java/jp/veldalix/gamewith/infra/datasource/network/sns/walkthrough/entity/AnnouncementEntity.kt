/*
 * Holds one announcement read from JSON: a title, body text and a link Uri.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnnouncementEntity(val title: String, val body: String, val url: Uri)
