/*
 * Groups a user's BasicEntity, introduction text and RelationEntity. Every field has a default, so
 * ProfileEntity() builds with an empty introduction.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ProfileEntity(val basic: BasicEntity = BasicEntity(),
                         val introduction: String = "",
                         val relation: RelationEntity = RelationEntity()
) : Serializable
