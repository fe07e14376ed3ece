/*
 * Mutable, Java-serializable report record whose fields all have defaults, so it can be built
 * empty and filled in.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MonstAbuseReportEntity(
    var reasonId: Int = 0,
    var questInfo: QuestInfoEntity? = null,
    var conditions: ConditionsEntity? = null,
    var violatorLaunchUrl: String? = null,
    var uid: String? = null
): Serializable
