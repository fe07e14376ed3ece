package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * プロフィール設定のリトライボタン押下イベント
 */
@Keep
data class SnsProfileRetryEvent(val isRetry: Boolean = true) : Serializable
