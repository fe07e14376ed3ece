/*
 * Converts one search entry between JSON and SearchListEntity, expecting the keys title and
 * platforms. The parent adapter reaches it through Moshi's list adapter, once per array element.
 * It passes each platforms element on to the PlatformEntity adapter in the same way. Both
 * properties must be present and non-null.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MultiplePlatformSearchListEntity_SearchListEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : JsonAdapter<MultiplePlatformSearchListEntity.SearchListEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "platforms")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val listOfPlatformEntityAdapter: JsonAdapter<List<MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity>> = moshi.adapter<List<MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity>>(Types.newParameterizedType(List::class.java, MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity::class.java), emptySet(), "platforms")

    /**
     * 71 = 21 + 49 + 1, the exact length of the string built for the nested class name.
     */
    override fun toString(): kotlin.String = buildString(71) { append("GeneratedJsonAdapter(").append("MultiplePlatformSearchListEntity.SearchListEntity").append(')') }

    override fun fromJson(reader: JsonReader): MultiplePlatformSearchListEntity.SearchListEntity {
        reader.beginObject()
        var title: String? = null
        var platforms: List<MultiplePlatformSearchListEntity.SearchListEntity.PlatformEntity>? = null
        while (reader.hasNext()) {
            // selectName gives -1 for any key outside options, which goes to the skip branch. No
            // other value can occur, because options holds only two names.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> platforms = listOfPlatformEntityAdapter.fromJson(reader) ?: throw unexpectedNull("platforms", "platforms", reader)
                -1 -> {
                    // Both the name and the value must be skipped, or the reader stays on the
                    // unknown value and the next selectName fails.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MultiplePlatformSearchListEntity.SearchListEntity(
                title = title ?: throw missingProperty("title", "title", reader),
                platforms = platforms ?: throw missingProperty("platforms", "platforms", reader))
    }

    override fun toJson(writer: JsonWriter, value: MultiplePlatformSearchListEntity.SearchListEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("platforms")
        listOfPlatformEntityAdapter.toJson(writer, value.platforms)
        writer.endObject()
    }
}
