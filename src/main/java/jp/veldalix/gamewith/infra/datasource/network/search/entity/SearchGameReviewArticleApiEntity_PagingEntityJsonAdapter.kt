/*
 * Converts the paging object, with optional "prev" and "next" URIs, to
 * SearchGameReviewArticleApiEntity.PagingEntity and back. Neither field is checked for presence or
 * null, so a missing key or an explicit null leaves that field null, and {} yields an entity with
 * both fields null.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class SearchGameReviewArticleApiEntity_PagingEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchGameReviewArticleApiEntity.PagingEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "next")

    /**
     * One nullable Uri adapter is shared by prev and next.
     */
    private val uriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "prev")

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: SearchGameReviewArticleApiEntity.PagingEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            SearchGameReviewArticleApiEntity.PagingEntity {
        reader.beginObject()
        var prev: Uri? = null
        var next: Uri? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; unknown keys are skipped whole,
                // including any nested objects.
                0 -> prev = uriAdapter.fromJson(reader)
                1 -> next = uriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val result =
                SearchGameReviewArticleApiEntity.PagingEntity(
        prev = prev,
        next = next
        )
        return result
    }

    /**
     * Always writes both names in the order prev, next; a null entity throws instead of writing
     * JSON null.
     */
    fun writeEntity(writer: com.squareup.moshi.JsonWriter,
            value_: SearchGameReviewArticleApiEntity.PagingEntity?) {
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

    override fun toString(): String {
        // Returns a fixed label; 67 is only the builder's starting capacity.
        return buildString(67) {
            append("GeneratedJsonAdapter(")
            append("SearchGameReviewArticleApiEntity.PagingEntity")
            append(')')
        }
    }
}
