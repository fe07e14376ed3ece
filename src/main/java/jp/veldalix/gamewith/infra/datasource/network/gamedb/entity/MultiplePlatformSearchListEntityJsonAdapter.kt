/*
 * Reads and writes MultiplePlatformSearchListEntity as a JSON object with the keys title and
 * search_list. Reading walks the object key by key and keeps each known value in a nullable local.
 * It builds the entity only after the object closes, so keys may come in any order. The
 * search_list array goes to a list adapter obtained from Moshi, which handles each element with
 * the SearchListEntity adapter. Writing emits both keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MultiplePlatformSearchListEntityJsonAdapter(moshi: com.squareup.moshi.Moshi) : JsonAdapter<MultiplePlatformSearchListEntity>() {
    /**
     * selectName returns these indices, so the order must match the when branches below: 0 is
     * title and 1 is search_list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "search_list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val listOfSearchListEntityAdapter: JsonAdapter<List<MultiplePlatformSearchListEntity.SearchListEntity>> = moshi.adapter<List<MultiplePlatformSearchListEntity.SearchListEntity>>(Types.newParameterizedType(List::class.java, MultiplePlatformSearchListEntity.SearchListEntity::class.java), emptySet(), "searchList")

    /**
     * The capacity of 54 is the exact length of the result: 21 for the prefix, 32 for the class
     * name and 1 for the closing bracket.
     */
    override fun toString(): kotlin.String = buildString(54) { append("GeneratedJsonAdapter(").append("MultiplePlatformSearchListEntity").append(')') }

    override fun fromJson(reader: JsonReader): MultiplePlatformSearchListEntity {
        reader.beginObject()
        var title: String? = null
        var searchList: List<MultiplePlatformSearchListEntity.SearchListEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here at once, while a repeated key just
                // overwrites the earlier value.
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> searchList = listOfSearchListEntityAdapter.fromJson(reader) ?: throw unexpectedNull("searchList", "search_list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MultiplePlatformSearchListEntity(
                title = title ?: throw missingProperty("title", "title", reader),
                searchList = searchList ?: throw missingProperty("searchList", "search_list", reader))
    }

    override fun toJson(writer: JsonWriter, value: MultiplePlatformSearchListEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("search_list")
        listOfSearchListEntityAdapter.toJson(writer, value.searchList)
        writer.endObject()
    }
}
