/*
 * Reads and writes the error entity's JSON object, whose only key is "code". fromJson records in a
 * bit mask whether "code" was seen. If it was, fromJson calls the one-argument constructor
 * directly. If not, it passes the mask to the Kotlin defaults constructor, which is found once by
 * reflection and cached in constructorRef. toJson writes the same single key back.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * MonstMultiListErrorEntity の [JsonAdapter]です｡
 */
class MonstMultiListErrorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiListErrorEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<MonstMultiListErrorEntity>? = null

    override fun fromJson(reader: JsonReader): MonstMultiListErrorEntity {
        var code: Int? = 0
        // Every bit starts set, and reading "code" clears bit 0, so -1 means the key was absent
        // and -2 means it was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        // A JSON null for code throws instead of being stored.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            MonstMultiListErrorEntity(code!!)
        } else {
            // The parameters are the code, the mask and the marker; with bit 0 still set, the
            // passed 0 is replaced by the declared default.
            val localConstructor = constructorRef ?: MonstMultiListErrorEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(code, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonstMultiListErrorEntity?) {
        when (value) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> value.run {
                writer.beginObject()
                writer.name("code")
                codeAdapter.toJson(writer, code)
                writer.endObject()
            }
        }
    }

    /**
     * The capacity of 47 is the exact length of the result: 21 for the prefix, 25 for the name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(47).apply { append("GeneratedJsonAdapter(").append("MonstMultiListErrorEntity").append(')') }.toString()
}
