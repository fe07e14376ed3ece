/*
 * Holds one list entry's recruitment, participation and congestion counts, nested quest info and
 * conditions, and an itemType; every property has a default, so each JSON key is optional.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WantedListEntity(val recruitment_number: Int = 0,
                            val quest_info: QuestInfoEntity = QuestInfoEntity(),
                            val participation_number: Int = 0,
                            val congestion: Int = 0,
                            val conditions: ConditionsEntity = ConditionsEntity(),
                            var itemType: ItemType = ItemType.UNKNOWN
) : Serializable
