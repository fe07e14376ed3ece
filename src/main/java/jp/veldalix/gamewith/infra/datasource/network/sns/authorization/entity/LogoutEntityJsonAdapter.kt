/*
 * Converts LogoutEntity to and from a JSON object whose only field is "message". Writing emits
 * that one field. Reading scans every name, keeps the last "message" value and skips all others,
 * then builds the entity once the object closes. Passing null to toJson throws instead of writing
 * JSON null.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.authorization.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "unused")
internal class LogoutEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutEntity>() {
    /**
     * selectName returns 0 for "message" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toJson(writer: JsonWriter, value: LogoutEntity?) {
        if (value != null) {
            writer.beginObject()
            writer.name("message")
            stringAdapter.toJson(writer, value.message)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun fromJson(reader: JsonReader): LogoutEntity {
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once because the property is non-null; a repeated key
                    // overwrites the earlier value.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the object never contained "message", construction fails with a missing-property
        // error.
        return LogoutEntity(message = value ?: throw Util.missingProperty("message", "message", reader))
    }

    /**
     * 34 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LogoutEntity").append(')')
    }
}
