/*
 * Converts FilterConditionsEntity to and from a JSON object with the keys tags and
 * quest_categories, using one shared Moshi adapter for both string lists. Reading skips unknown
 * keys and puts empty lists in place of absent ones, while writing always emits both keys.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterConditionsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FilterConditionsEntity>() {

    /**
     * Order matters: selectName returns a key's index in this table, so 0 is tags and 1 is
     * quest_categories in fromJson.
     */
    private val options = JsonReader.Options.of("tags", "quest_categories")
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "tags")

    override fun toJson(writer: JsonWriter, value: FilterConditionsEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): FilterConditionsEntity? {
        var tags: List<String>? = null
        var questCategories: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a data exception that names the key, whereas a
                // missing key falls back to an empty list below.
                0 -> tags = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                1 -> questCategories = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quest_categories", "quest_categories", reader)
                else -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FilterConditionsEntity(
            tags = tags ?: emptyList(),
            quest_categories = questCategories ?: emptyList(),
        )
    }

    fun writeEntity(writer: JsonWriter, entity: FilterConditionsEntity?) {
        // Writing a null entity throws instead of emitting JSON null.
        entity ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        with(writer) {
            name("tags")
            stringListAdapter.toJson(writer, entity.tags)
            name("quest_categories")
            stringListAdapter.toJson(writer, entity.quest_categories)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FilterConditionsEntity)"
}
