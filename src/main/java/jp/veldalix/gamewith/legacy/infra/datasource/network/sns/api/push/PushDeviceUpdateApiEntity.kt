/*
 * Maps an API response carrying a message and a device id, which Gson reads from the
 * push_device_id key.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PushDeviceUpdateApiEntity(
        val message: String,

        @SerializedName("push_device_id")
        val pushDeviceId: String
)
