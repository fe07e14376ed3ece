/*
 * Converts PlayListEntity.GameEntity.MovieEntity to and from a JSON object with the keys url,
 * height, width, thumbnail_image_url and duration. All five keys are required and non-null.
 * Reading collects the values in any order and only checks for missing keys after the object
 * closes. Writing always emits the five keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlayListEntity_GameEntity_MovieEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlayListEntity.GameEntity.MovieEntity>() {
    /**
     * The indices 0 to 4 in this list correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("url", "height", "width", "thumbnail_image_url", "duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "url")

    /**
     * One non-null Int adapter handles height, width and duration.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "height")

    override fun toJson(writer: JsonWriter, value: PlayListEntity.GameEntity.MovieEntity?) {
        // Writing a null movie is refused here; a nullable value must go through nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.name("height")
        this.intAdapter.toJson(writer, value.height)
        writer.name("width")
        this.intAdapter.toJson(writer, value.width)
        writer.name("thumbnail_image_url")
        this.stringAdapter.toJson(writer, value.thumbnailImageUrl)
        writer.name("duration")
        this.intAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PlayListEntity.GameEntity.MovieEntity {
        var url: String? = null
        var height: Int? = null
        var width: Int? = null
        var thumbnailImageUrl: String? = null
        var duration: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for any key is rejected as soon as it is read, with an error naming
                // the property and the key.
                0 -> url = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)

                1 -> height = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height", reader)

                2 -> width = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width", reader)

                3 -> thumbnailImageUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnailImageUrl", "thumbnail_image_url", reader)

                4 -> duration = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)

                else -> {
                    // An unknown key is skipped together with its value, so for example an extra
                    // "codec" entry has no effect on the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here. For example,
        // {"url":"u","height":720,"width":1280,"thumbnail_image_url":"t"} reads through the loop
        // but then fails on duration.
        return PlayListEntity.GameEntity.MovieEntity(
                url = url ?: throw missingProperty("url", "url", reader),
                height = height ?: throw missingProperty("height", "height", reader),
                width = width ?: throw missingProperty("width", "width", reader),
                thumbnailImageUrl = thumbnailImageUrl ?: throw missingProperty("thumbnailImageUrl", "thumbnail_image_url", reader),
                duration = duration ?: throw missingProperty("duration", "duration", reader))
    }

    /**
     * The capacity of 59 is the exact length: 21 for the prefix, 37 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(59)
                    .append("GeneratedJsonAdapter(")
                    .append("PlayListEntity.GameEntity.MovieEntity")
                    .append(')')
                    .toString()
}
