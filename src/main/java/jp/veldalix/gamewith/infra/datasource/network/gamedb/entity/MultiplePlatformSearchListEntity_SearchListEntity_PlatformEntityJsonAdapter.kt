/*
 * Converts a platform entry between JSON and PlatformEntity using the keys name, url and icon_rgb.
 * All three are strings, so one string adapter serves every field in both directions. Reading
 * collects the values in any order into nullable locals and builds the entity only once all three
 * are known. Writing always emits name, url and icon_rgb in that order.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MultiplePlatformSearchListEntity_SearchListEntity_PlatformEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : JsonAdapter<MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "icon_rgb")
    /**
     * Looked up once at construction and reused for every value, rather than once per field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * 86 = 21 + 64 + 1, the length of the finished string.
     */
    override fun toString(): kotlin.String = buildString(86) { append("GeneratedJsonAdapter(").append("MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity").append(')') }

    override fun fromJson(reader: JsonReader): MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity {
        reader.beginObject()
        var name: String? = null
        var url: String? = null
        var iconRgb: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                // The two names differ here: iconRgb is the property and icon_rgb is the JSON key,
                // so the error message names both.
                2 -> iconRgb = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconRgb", "icon_rgb", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity(
                name = name ?: throw missingProperty("name", "name", reader),
                url = url ?: throw missingProperty("url", "url", reader),
                iconRgb = iconRgb ?: throw missingProperty("iconRgb", "icon_rgb", reader))
    }

    override fun toJson(writer: JsonWriter, value: MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity?) {
        // This adapter cannot write null; callers that may pass null need the nullSafe wrapper,
        // which writes a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("icon_rgb")
        stringAdapter.toJson(writer, value.iconRgb)
        writer.endObject()
    }
}
