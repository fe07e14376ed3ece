/*
 * Reads and writes one error entry as a JSON object with an integer code and a string message.
 * Both values go through adapters fetched from the supplied Moshi, and reading collects them into
 * nullable locals so the keys may appear in any order. The entry is built only after the closing
 * brace, so an absent or null field fails the parse instead of producing a partial entry. Writing
 * always emits code before message.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ErrorsEntity_ErrorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorsEntity.ErrorEntity>() {
    /**
     * selectName returns 0 for code and 1 for message, matching the when branches below, and -1
     * for unlisted names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(ErrorsEntity.ErrorEntity)"

    override fun fromJson(reader: JsonReader): ErrorsEntity.ErrorEntity {
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, the code check runs first, so the exception names code.
        return ErrorsEntity.ErrorEntity(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader))
    }

    override fun toJson(writer: JsonWriter, value: ErrorsEntity.ErrorEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
