/*
 * Nests the OGP attachment under result, defaulting to an attachment of empty strings.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class OgpDataResultEntity(
    val ogp: AttachmentOgpEntity = AttachmentOgpEntity()
) : Serializable
