/*
 * Converts a search response's paging links between JSON and PagingEntity. prev and next are
 * nullable Uri values read through one shared adapter. A missing key and an explicit null both
 * leave a field null, and unknown keys are skipped. Writing emits both keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchWalkthroughArticleApiEntity_PagingEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchWalkthroughArticleApiEntity.PagingEntity>() {
    /**
     * The when branches depend on this order: "prev" yields index 0 and "next" yields index 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "next")

    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
            "prev")

    override fun fromJson(reader: JsonReader):
            SearchWalkthroughArticleApiEntity.PagingEntity {
        // Both fields start null and need no presence mask, because the constructor always
        // receives both arguments; for example, an object with only "next" gives prev = null.
        var prev: Uri? = null
        var next: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    prev = uriAdapter.fromJson(reader)
                }
                1 -> {
                    next = uriAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards an unknown key's whole value, including nested objects, so reading
                    // continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SearchWalkthroughArticleApiEntity.PagingEntity(
                prev = prev,
                next = next
        )
    }

    /**
     * A null value throws instead of writing JSON null, so nullable use needs nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: SearchWalkthroughArticleApiEntity.PagingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prev")
        uriAdapter.toJson(writer, value_.prev)
        writer.name("next")
        uriAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("SearchWalkthroughArticleApiEntity.PagingEntity")
            .append(')')
    }
}
