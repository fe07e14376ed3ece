/*
 * Converts PenaltyEntity to and from a JSON object whose only known key is expiration_date.
 * Reading follows the same mask scheme as the UserStatusEntity adapter: the plain constructor runs
 * when the key was present, and a lazily cached reflective constructor fills in the Kotlin default
 * when it was not. Writing always emits the one key.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserStatusEntity_PenaltyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserStatusEntity.PenaltyEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("expiration_date"))

    /**
     * Typed as String? because expirationDate is nullable, and the read value is stored without a
     * null check.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "expirationDate")

    override fun toJson(writer: JsonWriter, value: UserStatusEntity.PenaltyEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: JsonReader): UserStatusEntity.PenaltyEntity {
        reader.beginObject()

        var expirationDate: String? = null
        // Starts at -1 with every bit set; reading expiration_date clears bit 0, which gives -2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Even a JSON null counts as present here, because the mask bit is cleared
                    // regardless of the value.
                    expirationDate = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means every defaultable parameter was present; otherwise use the synthetic defaults constructor
        return if (mask == -2) {
            // Reached only when expiration_date appeared, so the value read is passed straight
            // through.
            UserStatusEntity.PenaltyEntity(
                expirationDate = expirationDate
            )
        } else {
            // Looked up once and kept in the volatile field. The signature must match the
            // constructor that takes String, an int mask and a marker, or getDeclaredConstructor
            // throws.
            val localConstructor: Constructor<UserStatusEntity.PenaltyEntity>? = constructor
                ?: UserStatusEntity.PenaltyEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructor = it }
            // Example: {"other": 1} skips the unknown key and leaves the mask at -1, so this call
            // lets the default null stand for expirationDate.
            localConstructor!!.newInstance(expirationDate, mask, null)
        }
    }

    /**
     * Rejects a null entity. For a non-null one, it writes expiration_date through the same
     * String? adapter used for reading.
     */
    fun writeEntity(writer: JsonWriter, entity: UserStatusEntity.PenaltyEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("expiration_date")
        stringAdapter.toJson(writer, entity.expirationDate)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(52).append("GeneratedJsonAdapter(").append("UserStatusEntity.PenaltyEntity")
            .append(')').toString()
    }

    @Volatile
    private var constructor: Constructor<UserStatusEntity.PenaltyEntity>? = null
}
