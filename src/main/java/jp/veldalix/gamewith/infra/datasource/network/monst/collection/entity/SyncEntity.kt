/*
 * Gson model for a JSON body whose result.last_sync_unixtime is read as a Long, while
 * SyncTimeEntity keeps its times as Int.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.collection.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SyncEntity(
    val result: Result
) {
    @Keep
    data class Result(
        @SerializedName("last_sync_unixtime")
        val lastSyncUnixTime: Long
    )
}
