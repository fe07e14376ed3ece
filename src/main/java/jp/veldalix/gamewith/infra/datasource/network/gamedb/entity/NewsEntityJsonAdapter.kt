/*
 * Reads and writes NewsEntity as a JSON object whose only recognised key is topics. The topics
 * array is decoded by a list adapter requested from Moshi for TopicEntity, so each topic is parsed
 * there. Any other key is skipped. A response without topics, or with topics set to null, fails.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NewsEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : JsonAdapter<NewsEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics")
    private val listOfTopicEntityAdapter: JsonAdapter<List<NewsEntity.TopicEntity>> = moshi.adapter<List<NewsEntity.TopicEntity>>(Types.newParameterizedType(List::class.java, NewsEntity.TopicEntity::class.java), emptySet(), "topics")

    /**
     * 32 = 21 + 10 + 1, the exact length of the appended text.
     */
    override fun toString(): kotlin.String = buildString(32) { append("GeneratedJsonAdapter(").append("NewsEntity").append(')') }

    override fun fromJson(reader: JsonReader): NewsEntity {
        reader.beginObject()
        var topics: List<NewsEntity.TopicEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topics = listOfTopicEntityAdapter.fromJson(reader) ?: throw unexpectedNull("topics", "topics", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty topics array is accepted and gives an empty list; only an absent key or a null
        // value is an error.
        return NewsEntity(
                topics = topics ?: throw missingProperty("topics", "topics", reader))
    }

    override fun toJson(writer: JsonWriter, value: NewsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        listOfTopicEntityAdapter.toJson(writer, value.topics)
        writer.endObject()
    }
}
