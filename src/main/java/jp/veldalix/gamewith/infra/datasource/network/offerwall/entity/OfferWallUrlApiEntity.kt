package jp.veldalix.gamewith.infra.datasource.network.offerwall.entity

import com.squareup.moshi.JsonClass

/**
 * The offerwall page to open for this user.
 */
@JsonClass(generateAdapter = true)
data class OfferWallUrlApiEntity(val url: String)
