package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.common.Const

/**
 * 基本通知仕様
 */
@Keep
data class PushResultEntity(

        /** 種別 */
        val classType: Const.ClassType = Const.ClassType.PUSH,

        /** Push用 */
        val content: PushContentEntity = PushContentEntity(),

        /** メッセージ部 */
        val message: PushMessage = PushMessage()

) : Serializable
