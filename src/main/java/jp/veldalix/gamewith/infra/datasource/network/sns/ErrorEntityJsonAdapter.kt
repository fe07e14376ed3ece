/*
 * Maps a JSON object to ErrorEntity and back, sharing one String adapter for "message" and "type"
 * and an Int adapter for "code". fromJson records which keys it saw in a bit mask. With all three
 * seen it calls the plain constructor; otherwise it hands the mask to Kotlin's defaults
 * constructor so missing properties take their declared defaults. That constructor is looked up by
 * reflection once and cached.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "type", "code")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ErrorEntity>? = null

    override fun fromJson(reader: JsonReader): ErrorEntity {
        // Unread values are still passed to the defaults constructor, whose set mask bits make it
        // ignore them, so this 0 and the nulls below never reach the object.
        var code: Int? = 0
        var message: String? = null
        var type: String? = null
        // One bit per property; a cleared bit means the property was read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties present: no defaults needed
        if (mask == -8) {
            return ErrorEntity(message as String, type as String, code as Int)
        }
        // Kotlin's defaults constructor takes the three properties, then an Int mask and a
        // DefaultConstructorMarker. @Volatile makes the cached reference visible across threads,
        // and concurrent first calls at worst repeat the lookup.
        val localConstructor: Constructor<ErrorEntity> = this.constructorRef
                ?: ErrorEntity::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: JSON with only "code" leaves mask -1 and (1 shl 2).inv() = -5, with bits 0 and
        // 1 still set, so message and type get defaults while code keeps the read value.
        return localConstructor.newInstance(message, type, code, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ErrorEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ErrorEntity").append(')')
    }
}
