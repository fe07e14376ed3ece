/*
 * Carries the push setting returned after an update plus an optional error, which defaults to null
 * while result defaults to a default-built object.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class PushSettingUpdateEntity(

        /** 更新後のプッシュ設定 */
        val result: PushSettingUpdateResultEntity = PushSettingUpdateResultEntity(),

        /** エラー */
        val error: CommonErrorEntity? = null

) : Serializable
