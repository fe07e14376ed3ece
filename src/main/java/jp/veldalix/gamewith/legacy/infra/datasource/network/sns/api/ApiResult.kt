package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api

import androidx.annotation.Keep

/**
 * API レスポンスの result を包むクラス
 */
@Keep
data class ApiResult<out T>(val result: T)
