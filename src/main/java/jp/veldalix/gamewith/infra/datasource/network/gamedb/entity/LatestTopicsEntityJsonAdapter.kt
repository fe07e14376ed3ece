/*
 * Reads and writes a LatestTopicsEntity, whose only field is the topics list. Each list element is
 * handed to the TopicEntity adapter that Moshi resolves at construction.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LatestTopicsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LatestTopicsEntity>() {
    /**
     * Index 0 of this table is topics. Any other key makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topics")
    /**
     * The nested element adapter is fixed here, so each topic goes through its own required-field
     * checks before this list is accepted.
     */
    private val topicsAdapter: JsonAdapter<List<LatestTopicsEntity.TopicEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LatestTopicsEntity.TopicEntity::class.java),
            emptySet(), "topics")

    override fun toString(): String = "GeneratedJsonAdapter(LatestTopicsEntity)"

    override fun fromJson(reader: JsonReader): LatestTopicsEntity {
        var topics: List<LatestTopicsEntity.TopicEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A topics value of JSON null fails at once. An empty array is accepted and gives
                // an empty list.
                0 -> topics = topicsAdapter.fromJson(reader) ?: throw unexpectedNull("topics", "topics",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object has no topics key, for example {}, missingProperty is thrown after the
        // closing brace has been read.
        return LatestTopicsEntity(
            topics = topics ?: throw missingProperty("topics", "topics", reader)
        )
    }

    /**
     * Writes exactly one key. A null entity is refused, as the message explains.
     */
    override fun toJson(writer: JsonWriter, value: LatestTopicsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        topicsAdapter.toJson(writer, value.topics)
        writer.endObject()
    }
}
