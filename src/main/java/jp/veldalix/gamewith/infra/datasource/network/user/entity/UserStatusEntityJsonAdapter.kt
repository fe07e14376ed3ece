/*
 * Reads and writes UserStatusEntity as a JSON object with a single penalty key, passing the nested
 * value to the PenaltyEntity adapter. While reading, it records in a bit mask whether the
 * defaultable parameter was seen. When it was, the plain constructor is called. Otherwise a cached
 * reflective constructor is used, which lets Kotlin apply the declared default.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatusEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatusEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("penalty"))

    private val penaltyAdapter: JsonAdapter<UserStatusEntity.PenaltyEntity> = moshi.adapter(UserStatusEntity.PenaltyEntity::class.java, emptySet(), "penalty")

    override fun toJson(writer: JsonWriter, value: UserStatusEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: JsonReader): UserStatusEntity {
        reader.beginObject()

        var penalty: UserStatusEntity.PenaltyEntity? = null
        // All bits start set, which means every parameter takes its default. Each key seen clears
        // its bit, here bit 0 for penalty.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    penalty = penaltyAdapter.fromJson(reader)
                    // The bit is cleared whatever value the adapter returned, so the key's
                    // presence, not its content, decides which constructor is used.
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means every defaultable parameter was present; otherwise use the synthetic defaults constructor
        return if (mask == -2) {
            UserStatusEntity(
                penalty = penalty
            )
        } else {
            // For {} the mask stays -1. The lookup finds the constructor that takes the parameter,
            // an int mask and a marker, and stores it in the volatile field for later calls.
            // Concurrent first calls may each look it up, but they store the same constructor.
            val localConstructor: Constructor<UserStatusEntity>? = constructor
                ?: UserStatusEntity::class.java.getDeclaredConstructor(UserStatusEntity.PenaltyEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructor = it }
            // The trailing null fills the marker slot. With bit 0 set, the penalty argument is
            // ignored and the default null is used.
            localConstructor!!.newInstance(penalty, mask, null)
        }
    }

    fun writeEntity(writer: JsonWriter, entity: UserStatusEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("penalty")
        penaltyAdapter.toJson(writer, entity.penalty)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("UserStatusEntity")
            .append(')').toString()
    }

    @Volatile
    private var constructor: Constructor<UserStatusEntity>? = null
}
