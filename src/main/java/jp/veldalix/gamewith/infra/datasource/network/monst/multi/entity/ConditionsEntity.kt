/*
 * Holds a list of tag strings, empty by default, Java-serializable and mapped by Moshi.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ConditionsEntity(
    var tags: List<String> = emptyList()
) : Serializable
