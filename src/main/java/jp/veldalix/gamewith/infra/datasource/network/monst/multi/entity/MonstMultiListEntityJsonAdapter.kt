/*
 * Reads and writes MonstMultiListEntity as a JSON object, handing each of its three keys to a
 * nested Moshi adapter obtained once from the Moshi instance. fromJson walks the object's names
 * against a fixed options table, keeps the last value seen for each key and skips all other names.
 * toJson goes through writeEntity, which emits all three keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MonstMultiListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiListEntity>() {

    /**
     * Indices follow this order: 0 is filter_conditions, 1 is wanted_list and 2 is error.
     */
    private val options = JsonReader.Options.of("filter_conditions", "wanted_list", "error")
    private val filterConditionsEntityAdapter: JsonAdapter<FilterConditionsEntity?> = moshi.adapter(FilterConditionsEntity::class.java, emptySet(), "filter_conditions")
    private val wantedListAdapter: JsonAdapter<List<WantedListEntity>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, WantedListEntity::class.java), emptySet(), "wanted_list")
    private val errorAdapter: JsonAdapter<MonstMultiListErrorEntity?> = moshi.adapter(MonstMultiListErrorEntity::class.java, emptySet(), "error")

    override fun toJson(writer: JsonWriter, value: MonstMultiListEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): MonstMultiListEntity? {
        var filterConditions: FilterConditionsEntity? = null
        var wantedList: List<WantedListEntity>? = null
        var error: MonstMultiListErrorEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // filter_conditions and error accept JSON null and stay null; only wanted_list
                // rejects it.
                0 -> filterConditions = filterConditionsEntityAdapter.fromJson(reader)
                // A missing wanted_list becomes an empty list below, but an explicit null throws a
                // data exception that names the key.
                1 -> wantedList = wantedListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wanted_list", "wanted_list", reader)
                2 -> error = errorAdapter.fromJson(reader)
                else -> {
                    // selectName leaves unmatched names unconsumed, so the name is skipped first,
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MonstMultiListEntity(
            filter_conditions = filterConditions,
            wanted_list = wantedList ?: emptyList(),
            error = error,
        )
    }

    fun writeEntity(writer: JsonWriter, entity: MonstMultiListEntity?) {
        entity ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        with(writer) {
            name("filter_conditions")
            // A null field is passed straight to the nested adapter rather than left out.
            filterConditionsEntityAdapter.toJson(writer, entity.filter_conditions)
            name("wanted_list")
            wantedListAdapter.toJson(writer, entity.wanted_list)
            name("error")
            errorAdapter.toJson(writer, entity.error)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MonstMultiListEntity)"
}
