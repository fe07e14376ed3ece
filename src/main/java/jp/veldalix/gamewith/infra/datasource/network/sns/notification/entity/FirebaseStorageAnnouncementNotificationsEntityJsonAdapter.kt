/*
 * Reads and writes the root object of the announcement file, of which only the notifications key
 * is used; the array and each entry in it go through the List adapter Moshi supplies, which reads
 * every element as a NotificationEntity. Any other root key is skipped; a missing or null
 * notifications key throws, while an empty array gives an empty list.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirebaseStorageAnnouncementNotificationsEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebaseStorageAnnouncementNotificationsEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notifications")

    /**
     * The parameterized type carries the element type, which List::class alone would lose, so
     * Moshi can pick the NotificationEntity adapter for each element.
     */
    private val listAdapter: JsonAdapter<List<FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity::class.java),
            emptySet(), "notifications"
        )

    override fun fromJson(reader: JsonReader): FirebaseStorageAnnouncementNotificationsEntity {
        var notifications: List<FirebaseStorageAnnouncementNotificationsEntity.NotificationEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> notifications = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("notifications", "notifications", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"notifications":[],"version":2} skips version and gives an entity with an
        // empty list; {} throws here.
        return FirebaseStorageAnnouncementNotificationsEntity(
            notifications ?: throw Util.missingProperty("notifications", "notifications", reader)
        )
    }

    /**
     * Writes {"notifications": [...]} in the shape fromJson reads; a null value throws.
     */
    override fun toJson(writer: JsonWriter, value: FirebaseStorageAnnouncementNotificationsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        listAdapter.toJson(writer, value.notifications)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FirebaseStorageAnnouncementNotificationsEntity)"
}
