/*
 * Converts between JSON and NotificationListApiEntity, whose only field, "result", is read and
 * written by the NotificationsEntity adapter that Moshi supplies. Reading requires an object with
 * a non-null "result". Unknown keys are skipped, and if "result" appears twice the last value
 * wins. Writing emits an object with exactly that one key.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity.NotificationsEntity

class NotificationListApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationListApiEntity>() {

    /**
     * selectName returns 0 for "result" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val notificationsEntityAdapter: JsonAdapter<NotificationListApiEntity.NotificationsEntity> = moshi.adapter<NotificationListApiEntity.NotificationsEntity>(NotificationListApiEntity.NotificationsEntity::class.java, emptySet(), "result")

    override fun toJson(writer: JsonWriter, value: NotificationListApiEntity?) {
        if (value == null) {
            // A null entity cannot be written as an object; a nullSafe() wrapper writes it as JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        notificationsEntityAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NotificationListApiEntity {
        reader.beginObject()
        var result: NotificationsEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once rather than being treated as absent.
                0 -> result = notificationsEntityAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is consumed, so a missing "result" fails
        // with the reader positioned past the closing brace.
        return NotificationListApiEntity(
            result = result ?: throw missingProperty("result", "result", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"NotificationListApiEntity"})"
}
