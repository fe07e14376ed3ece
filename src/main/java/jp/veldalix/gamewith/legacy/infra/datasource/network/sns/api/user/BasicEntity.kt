/*
 * Basic user record with an id, a name, an image and an official flag; every property has a
 * default, so BasicEntity() needs no arguments.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity

@Keep
data class BasicEntity(
    val id: String = "",
    val name: String = "",
    val image: ImageEntity = ImageEntity(),
    val is_official: Boolean = false
) : Serializable
