package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

/**
 * ユーザーおすすめ-登録ゲーム
 */
@Keep
data class RecommendRegisteredGame(
    val icon_url: String = ""
) : Serializable
