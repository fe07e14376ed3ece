/*
 * Converts a JSON object with the keys "id" and "label" to PlatformEntity and back. fromJson turns
 * each name into an index through the options table and skips any unknown key. It rejects an
 * explicit null as soon as it is read, but rejects an absent key only after the object closes.
 * toJson needs a non-null value and writes id, then label. Other adapters reach this class when
 * they decode List<PlatformEntity>.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlatformEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformEntity>() {

    /**
     * The index 0 means "id" and 1 means "label", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "id")

    private val labelAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "label")

    override fun fromJson(reader: JsonReader): PlatformEntity {
        reader.beginObject()
        var id: Int? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The Int adapter returns a boxed value, so {"id":null} gives null here and throws
                // unexpectedNull("id", "id").
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> label = labelAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"label":"PC"} leaves id null, so missingProperty("id", "id") is thrown. A
        // JSON object with no keys fails on id before label is checked.
        return PlatformEntity(
                id = id ?: throw missingProperty("id", "id", reader),
                label = label ?: throw missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        entity: PlatformEntity?) {
        // To write a null, wrap this adapter with nullSafe().
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, entity.id)
        writer.name("label")
        labelAdapter.toJson(writer, entity.label)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlatformEntity)"
    }
}
