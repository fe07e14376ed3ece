/*
 * Serializable pair of a url and a path, both defaulting to empty strings.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ProfileImageDataEntity(val url: String = "",
                                  val path: String = "") : Serializable
