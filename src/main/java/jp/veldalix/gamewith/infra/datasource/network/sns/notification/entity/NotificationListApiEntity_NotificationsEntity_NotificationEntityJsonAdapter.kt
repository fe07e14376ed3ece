/*
 * Maps NotificationEntity to and from a JSON object with four required keys: "id", "message",
 * "notification_source_url" and "notified_at". Two adapters from Moshi serve all four fields, the
 * Int one for id and notified_at and the String one for message and the URL. Reading accepts the
 * keys in any order and skips unknown keys. It collects values into nullable locals and throws
 * only after the object ends if any key was missing. Writing always emits the four keys in fixed
 * order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity.NotificationsEntity.NotificationEntity

class NotificationListApiEntity_NotificationsEntity_NotificationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationEntity>() {

    /**
     * Indices 0 to 3 follow this key order and match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "notification_source_url", "notified_at")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

    override fun toJson(writer: JsonWriter, value: NotificationEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("notification_source_url")
        messageAdapter.toJson(writer, value.notificationSourceUrl)
        writer.name("notified_at")
        // notifiedAt is an Int, so it is written with the same adapter as id.
        idAdapter.toJson(writer, value.notifiedAt)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NotificationEntity {
        reader.beginObject()
        var id: Int? = null
        var message: String? = null
        var notificationSourceUrl: String? = null
        var notifiedAt: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws unexpectedNull on an explicit null, naming both the Kotlin
                // property and the JSON key so the error points at the payload field.
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> message = messageAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
                // The String adapter is reused here because the URL is held as a plain String.
                2 -> notificationSourceUrl = messageAdapter.fromJson(reader) ?: throw unexpectedNull("notificationSourceUrl",
                    "notification_source_url", reader)
                // "notified_at" goes through the Int adapter, so the JSON value must fit an Int,
                // just as "id" must.
                3 -> notifiedAt = idAdapter.fromJson(reader) ?: throw unexpectedNull("notifiedAt", "notified_at", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in argument order, so an object holding only "id" fails on
        // "message" first.
        return NotificationEntity(
            id = id ?: throw missingProperty("id", "id", reader),
            message = message ?: throw missingProperty("message", "message", reader),
            notificationSourceUrl = notificationSourceUrl ?: throw missingProperty("notificationSourceUrl",
                "notification_source_url", reader),
            notifiedAt = notifiedAt ?: throw missingProperty("notifiedAt", "notified_at", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"NotificationListApiEntity.NotificationsEntity.NotificationEntity"})"
}
