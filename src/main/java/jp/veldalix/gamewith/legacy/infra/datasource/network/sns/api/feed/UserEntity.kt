/*
 * Represents a user with an id, a name, an image and an official flag; every field has a default,
 * so an instance can always be built.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity

@Keep
data class UserEntity(
    val id: String = "",
    val name: String = "",
    val image: ImageEntity = ImageEntity(),
    val is_official: Boolean = false
) : Serializable
