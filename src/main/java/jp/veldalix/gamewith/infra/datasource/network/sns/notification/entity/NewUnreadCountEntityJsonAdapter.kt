/*
 * Reads and writes NewUnreadCountEntity as {"count": n}: the count key is required and must hold a
 * non-null value the Int adapter accepts, and any other key is skipped.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewUnreadCountEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewUnreadCountEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): NewUnreadCountEntity {
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"count":4,"total":9} this sets count to 4 and skips total.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is caught only here, so {} throws missingProperty; a count given as null
        // has already thrown in the loop.
        return NewUnreadCountEntity(count ?: throw Util.missingProperty("count", "count", reader))
    }

    /**
     * A null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NewUnreadCountEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewUnreadCountEntity)"
}
