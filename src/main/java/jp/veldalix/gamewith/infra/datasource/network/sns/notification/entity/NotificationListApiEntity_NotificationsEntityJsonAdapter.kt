/*
 * Reads and writes NotificationsEntity, whose "notifications" field is a list of
 * NotificationEntity handled by a list adapter from Moshi. While reading, a bitmask records
 * whether the key was present. If it was, the public constructor is called directly. If it was
 * not, the Kotlin defaults constructor, which takes the list, the mask and a marker, is found by
 * reflection so the property default applies. That constructor is cached in a field shared by
 * every later call.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity.NotificationsEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity.NotificationsEntity.NotificationEntity
import java.lang.reflect.Constructor

class NotificationListApiEntity_NotificationsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsEntity>() {

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; racing threads may
     * each look it up and store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationsEntity>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("notifications")

    /**
     * The type is built as java.util.List of NotificationEntity so Moshi returns its collection
     * adapter, which delegates each element to the NotificationEntity adapter.
     */
    private val notificationsAdapter: JsonAdapter<List<NotificationEntity>> = moshi.adapter<List<NotificationEntity>>(Types.newParameterizedType(MutableList::class.java, NotificationEntity::class.java), emptySet(), "notifications")

    override fun toJson(writer: JsonWriter, value: NotificationsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        notificationsAdapter.toJson(writer, value.notifications)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NotificationsEntity {
        reader.beginObject()
        var notifications: List<NotificationEntity>? = null
        // Bit 0 is cleared once "notifications" is read; a set bit lets the constructor use its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notifications = notificationsAdapter.fromJson(reader) ?: throw unexpectedNull("notifications", "notifications", reader)
                    // Clearing bit 0 turns -1 into -2, that is, all bits set except bit 0.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "notifications" was read; the cast below cannot fail because the bit is cleared
        // only after a non-null value is assigned.
        if (mask == -2) {
            return NotificationsEntity(
                notifications = notifications as List<NotificationEntity>
            )
        }
        // With the key absent, mask stays -1 and notifications stays null; bit 0 still set tells
        // the defaults constructor to ignore the null argument and use the default.
        val localConstructor = this.constructorRef
            ?: NotificationsEntity::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which exists only to distinguish this
        // constructor's signature.
        return localConstructor.newInstance(notifications, mask, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"NotificationListApiEntity.NotificationsEntity"})"
}
