/*
 * Converts the top-level walkthrough search response, an object with "result" and "paging", to
 * SearchWalkthroughArticleApiEntity and back. Each field's value is handed to a nested adapter
 * resolved once from the Moshi instance: a list adapter for ArticleEntity elements and an adapter
 * for PagingEntity. Both fields are required and non-null, so reading fails unless the object
 * holds both.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SearchWalkthroughArticleApiEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchWalkthroughArticleApiEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result", "paging")

    /**
     * Types.newParameterizedType builds the List<ArticleEntity> type, so Moshi returns an adapter
     * that decodes a JSON array element by element.
     */
    private val resultAdapter: JsonAdapter<List<SearchWalkthroughArticleApiEntity.ArticleEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchWalkthroughArticleApiEntity.ArticleEntity::class.java), emptySet(), "result")

    private val pagingAdapter: JsonAdapter<SearchWalkthroughArticleApiEntity.PagingEntity> =
            moshi.adapter(SearchWalkthroughArticleApiEntity.PagingEntity::class.java, emptySet(),
            "paging")

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: SearchWalkthroughArticleApiEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SearchWalkthroughArticleApiEntity {
        reader.beginObject()
        var result: List<SearchWalkthroughArticleApiEntity.ArticleEntity>? = null
        var paging: SearchWalkthroughArticleApiEntity.PagingEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only a JSON null here throws
                // unexpectedNull.
                0 -> result =
                        resultAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result", reader)
                1 -> paging =
                        pagingAdapter.fromJson(reader) ?: throw unexpectedNull("paging", "paging", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so an object missing both keys reports "result".
        return SearchWalkthroughArticleApiEntity(
                result = result ?: throw missingProperty("result", "result", reader),
                paging = paging ?: throw missingProperty("paging", "paging", reader)
        )
    }

    /**
     * Writes result before paging; a null entity throws, so nullable output needs nullSafe().
     */
    fun writeEntity(writer: com.squareup.moshi.JsonWriter,
            value_: SearchWalkthroughArticleApiEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.name("paging")
        pagingAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label; 55 is only the builder's starting capacity.
        return buildString(55) {
            append("GeneratedJsonAdapter(")
            append("SearchWalkthroughArticleApiEntity")
            append(')')
        }
    }
}
