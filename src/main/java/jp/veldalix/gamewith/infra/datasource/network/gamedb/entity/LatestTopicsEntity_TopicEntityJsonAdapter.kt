/*
 * Converts one TopicEntity between JSON and Kotlin with Moshi. fromJson matches the five keys by
 * index into a fixed options table and collects each value in a nullable local. It then builds the
 * entity only if every key was seen with a non-null value. toJson writes the same keys back in the
 * same order.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatestTopicsEntity_TopicEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestTopicsEntity.TopicEntity>() {
    /**
     * The when branches in fromJson rely on this order: url is 0 and updated_at is 4. Changing the
     * order means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "title", "label", "thumbnail_image_url", "updated_at")

    /**
     * One String adapter serves url, title, label and thumbnail_image_url. The url argument is
     * only a label for lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * updated_at is read as a Long. toNews later treats it as seconds.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "updatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(${"LatestTopicsEntity.TopicEntity"})"



    override fun fromJson(reader: JsonReader): LatestTopicsEntity.TopicEntity {
        var url: String? = null
        var title: String? = null
        var label: String? = null
        var thumbnailImageUrl: String? = null
        // A null in a local after the loop means that key was absent, because a JSON null value
        // throws as soon as it is read.
        var updatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                3 -> thumbnailImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailImageUrl",
                    "thumbnail_image_url", reader)
                // If a key repeats, the last value read wins.
                4 -> updatedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order. For example, an object with only title and label
        // reports url as missing first.
        return LatestTopicsEntity.TopicEntity(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            thumbnailImageUrl = thumbnailImageUrl ?: throw Util.missingProperty("thumbnailImageUrl",
                "thumbnail_image_url", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader)
        )
    }

    /**
     * Rejects a null entity, then writes all five non-null fields under their JSON key names.
     */
    override fun toJson(writer: JsonWriter, value: LatestTopicsEntity.TopicEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("thumbnail_image_url")
        stringAdapter.toJson(writer, value.thumbnailImageUrl)
        writer.name("updated_at")
        longAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
