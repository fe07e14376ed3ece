package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const.ClassType

/**
 * 設定の通知設定に変更があった場合のイベント
 */
@Keep
data class SettingsNotificationsEvent(val classType: ClassType) : Serializable
