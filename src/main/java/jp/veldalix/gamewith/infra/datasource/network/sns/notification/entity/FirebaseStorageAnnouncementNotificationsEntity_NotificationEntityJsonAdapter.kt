/*
 * Turns one announcement entry into NotificationEntity and back, mapping the snake_case keys
 * notified_at and show_in_android to notifiedAt and showInAndroid. Each of the five keys is
 * required and must not be null; unknown keys are skipped, so the file can carry extra fields
 * without breaking the read.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirebaseStorageAnnouncementNotificationsEntity_NotificationEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity>() {
    /**
     * The position of each name here is the index selectName returns below, so this list and the
     * when branches must keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "message", "url", "notified_at", "show_in_android")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * This one String adapter reads and writes both message and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "notifiedAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showInAndroid")

    override fun fromJson(reader: JsonReader): FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity {
        var id: Int? = null
        var message: String? = null
        var url: String? = null
        var notifiedAt: Long? = null
        var showInAndroid: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example:
            // {"id":3,"message":"m","url":"u","notified_at":12345,"show_in_android":true,"extra":0}
            // fills all five fields and skips extra; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                // A JSON null for any field throws unexpectedNull at once, naming both the Kotlin
                // field and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> notifiedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifiedAt", "notified_at", reader)
                4 -> showInAndroid = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showInAndroid", "show_in_android", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are caught here in field order: the first absent one throws
        // missingProperty and the later ones are not checked.
        return FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            notifiedAt = notifiedAt ?: throw Util.missingProperty("notifiedAt", "notified_at", reader),
            showInAndroid = showInAndroid ?: throw Util.missingProperty("showInAndroid", "show_in_android", reader)
        )
    }

    /**
     * Writes the same snake_case names fromJson reads, so its output reads back to an equal entry;
     * a null value throws.
     */
    override fun toJson(writer: JsonWriter, value: FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("notified_at")
        longAdapter.toJson(writer, value.notifiedAt)
        writer.name("show_in_android")
        booleanAdapter.toJson(writer, value.showInAndroid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity)"
}
