/*
 * Holds an optional error title and body, both null by default.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailedError(var title: String? = null, var body: String? = null)
