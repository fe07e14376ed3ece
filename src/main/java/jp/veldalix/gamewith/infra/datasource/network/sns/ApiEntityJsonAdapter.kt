/*
 * Converts between JSON objects with a single "result" key and ApiEntity. The payload is handled
 * by an adapter resolved from the one type argument the class is built with. fromJson walks the
 * object's names, reads "result" through that adapter, skips any other name, and throws if
 * "result" is null or never appears. toJson writes only "result".
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ApiEntityJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiEntity<T>>() {
    init {
        // Exactly one type argument is needed because ApiEntity has one type variable, T, and
        // types[0] below relies on this check running first.
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    private val options: JsonReader.Options =
            JsonReader.Options.of("result")

    private val resultAdapter: JsonAdapter<T> =
        moshi.adapter(types[0], emptySet(), "result")

    override fun fromJson(reader: JsonReader): ApiEntity<T> {
        var result: T? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once rather than being stored, so result stays null
                // only when the key is absent.
                0 -> result = resultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiEntity(result
            ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiEntity<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiEntity").append(')')
    }
}
