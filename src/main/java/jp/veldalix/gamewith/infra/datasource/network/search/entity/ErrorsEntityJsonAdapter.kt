/*
 * Converts between JSON objects and ErrorsEntity, reading and writing a single required errors
 * array. The list adapter comes from the supplied Moshi instance, and each ErrorEntity element
 * goes through whichever adapter that instance provides for the type. Parsing fills a nullable
 * local while scanning keys, skipping any it does not know. The entity is built only after the
 * closing brace is read.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ErrorsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorsEntity>() {
    /**
     * selectName returns 0 for the errors key and -1 for any other name, which is how the when
     * below tells them apart.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfErrorEntityAdapter: JsonAdapter<List<ErrorsEntity.ErrorEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ErrorsEntity.ErrorEntity::class.java), emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(ErrorsEntity)"

    override fun fromJson(reader: JsonReader): ErrorsEntity {
        var errors: List<ErrorsEntity.ErrorEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An errors key whose value is JSON null throws here instead of being stored.
                0 -> errors = listOfErrorEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errors", "errors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with no errors key throws rather than yielding an empty list.
        return ErrorsEntity(
                errors = errors ?: throw Util.missingProperty("errors", "errors", reader))
    }

    override fun toJson(writer: JsonWriter, value: ErrorsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfErrorEntityAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
