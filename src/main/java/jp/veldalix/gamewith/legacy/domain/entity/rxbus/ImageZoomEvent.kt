/*
 * Serializable image list with a position defaulting to 0; the class does not bound position to
 * the list's size.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity

@Keep
data class ImageZoomEvent(val images: List<MultipleImageEntity>, val position: Int = 0, val classType: Const.ClassType) : Serializable
