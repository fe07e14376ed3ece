package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileImageEntity

/**
 * 画像アップロード完了イベント
 */
@Keep
data class ImageUploadCompleteEvent(
        val pageIndex: Int = 0,
        val uploadImageIndex: Int = 0,
        val entity: ProfileImageEntity = ProfileImageEntity()) : Serializable
