/*
 * Reads and writes WalkthroughTopApiEntity.AnnouncementEntity as a JSON object whose three keys
 * all hold strings, using one shared string adapter. fromJson collects the values into locals and
 * requires each key to be present and non-null before it builds the entity. writeEntity emits the
 * same keys in the order of options.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalkthroughTopApiEntity_AnnouncementEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughTopApiEntity.AnnouncementEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "thumbnail_image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toJson(writer: JsonWriter, value: WalkthroughTopApiEntity.AnnouncementEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): WalkthroughTopApiEntity.AnnouncementEntity {
        var text: String? = null
        var url: String? = null
        var thumbnailImageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once through Util.unexpectedNull. The error names
                // both the Kotlin property and the JSON key, for example thumbnailImageUrl and
                // thumbnail_image_url.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> thumbnailImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailImageUrl", "thumbnail_image_url", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which Util.missingProperty turns into
        // an error here. So an object holding only text and url fails on thumbnail_image_url.
        return WalkthroughTopApiEntity.AnnouncementEntity(
            text ?: throw Util.missingProperty("text", "text", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            thumbnailImageUrl ?: throw Util.missingProperty("thumbnailImageUrl", "thumbnail_image_url", reader)
        )
    }

    /**
     * Throws on a null entity; otherwise it writes text, url and thumbnail_image_url in that
     * order.
     */
    fun writeEntity(writer: JsonWriter, entity: WalkthroughTopApiEntity.AnnouncementEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, entity.text)

        writer.name("url")
        stringAdapter.toJson(writer, entity.url)

        writer.name("thumbnail_image_url")
        stringAdapter.toJson(writer, entity.thumbnailImageUrl)

        writer.endObject()
    }

    /**
     * 64 = 21 for the prefix + 42 for the qualified name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("WalkthroughTopApiEntity.AnnouncementEntity").append(')')
    }
}
