package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep
import java.io.Serializable

/**
 * フォローのレスポンス用EntityClass
 */
@Keep
data class FollowResultEntity(
    /**
     * フォローの結果を表す文字列
     */
    val message: String = ""
) : Serializable
