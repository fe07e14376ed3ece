package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonClass

/**
 * How many of the user's notifications are still unread.
 */
@JsonClass(generateAdapter = true)
data class NewUnreadCountEntity(val count: Int)
