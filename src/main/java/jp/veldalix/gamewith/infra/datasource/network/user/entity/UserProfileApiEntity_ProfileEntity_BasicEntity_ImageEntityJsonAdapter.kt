/*
 * Converts the ImageEntity part of a profile to and from a JSON object with url and thumbnail_url.
 * Unlike the BasicEntity adapter, it requires neither key and does no null check on either value.
 * An empty object {} therefore reads as an ImageEntity with two null fields.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserProfileApiEntity.ProfileEntity.BasicEntity

class UserProfileApiEntity_ProfileEntity_BasicEntity_ImageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BasicEntity.ImageEntity>() {
    /**
     * Index 0 is url and index 1 is thumbnail_url, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("url", "thumbnail_url"))

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toJson(writer: JsonWriter, value: BasicEntity.ImageEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: JsonReader): BasicEntity.ImageEntity {
        reader.beginObject()

        var url: String? = null
        var thumbnailUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The result is stored as returned, so a missing key or a JSON null both leave
                    // the field null.
                    url = stringAdapter.fromJson(reader)
                }
                1 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // No presence check is needed, because both properties are passed as they are, null
        // included.
        return BasicEntity.ImageEntity(
            url = url,
            thumbnailUrl = thumbnailUrl
        )
    }

    /**
     * Keys are written in the same order they are read, url first. A null entity is rejected
     * rather than written.
     */
    fun writeEntity(writer: JsonWriter, entity: BasicEntity.ImageEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, entity.url)

        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, entity.thumbnailUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(80).append("GeneratedJsonAdapter(").append("UserProfileApiEntity.ProfileEntity.BasicEntity.ImageEntity")
            .append(')').toString()
    }
}
