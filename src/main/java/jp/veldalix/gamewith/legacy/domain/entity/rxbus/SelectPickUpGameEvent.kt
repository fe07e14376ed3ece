package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameEntity

/**
 * ピックアップゲーム選択イベント
 */
@Keep
data class SelectPickUpGameEvent(val entity: PickUpGameEntity = PickUpGameEntity()) : Serializable
