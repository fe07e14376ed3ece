/*
 * Reads and writes the error envelope, a JSON object whose "error" key holds an ErrorEntity
 * decoded by the nested adapter obtained from the given Moshi instance. Names other than "error"
 * are skipped. A null or absent "error" throws, so a returned ApiErrorEntity always holds an
 * error.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorEntity>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("error")

    private val errorAdapter: JsonAdapter<ErrorEntity> =
        moshi.adapter(ErrorEntity::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): ApiErrorEntity {
        var error: ErrorEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each repeated "error" key overwrites the earlier value, so the last one wins.
                0 -> error = errorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("error", "error", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with error still null means the key never appeared, which is reported as a
        // missing property rather than an unexpected null.
        return ApiErrorEntity(error
            ?: throw Util.missingProperty("error", "error", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiErrorEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiErrorEntity").append(')')
    }
}
