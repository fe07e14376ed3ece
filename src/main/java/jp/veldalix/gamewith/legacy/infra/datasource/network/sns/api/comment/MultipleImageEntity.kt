/*
 * Pairs a thumbnail with its full-size image, each defaulting to a newly built MultipleCmnEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MultipleImageEntity(
    val thumbnail: MultipleCmnEntity = MultipleCmnEntity(),
    val image: MultipleCmnEntity = MultipleCmnEntity()
): Serializable
