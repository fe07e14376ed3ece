package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity

/**
 * コミュニティへの参加認証イベント
 *
 * @property isDummyActivity ダミーアクティビティを表示させるかどうか
 */
@Keep
data class CommunityJoinConfirmEvent(val community: CommunityEntity,
                                     val isDummyActivity: Boolean) : Serializable
