/*
 * Carries a user's follow and follower counts, both mutable and starting at zero.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class RelationEntity(var follow_count: Int = 0,
                          var follower_count: Int = 0
) : Serializable
