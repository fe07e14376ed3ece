/*
 * Gson model for a sync response whose result carries last_sync_unixtime, read as a Long.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.network.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SyncEntity(val result: Result) {
    @Keep
    data class Result(
        @SerializedName("last_sync_unixtime")
        val lastSyncUnixTime: Long
    )
}
