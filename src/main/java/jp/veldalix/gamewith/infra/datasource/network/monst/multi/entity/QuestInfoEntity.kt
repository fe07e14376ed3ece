/*
 * Holds one quest's names, icon link, category and article link as Moshi-readable,
 * Java-serializable data; every property defaults to an empty string.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class QuestInfoEntity(var subquest_name: String = "",
                           var quest_name: String = "",
                           val icon_url: String = "",
                           val category: String = "",
                           val article_url: String = ""
) : Serializable {
}
