/*
 * Converts a search response between JSON and SearchGameReviewArticleApiEntity, with result and
 * paging both required. Article lists and paging objects are handled by adapters taken from the
 * supplied Moshi, so how the Uri fields inside them are parsed depends on what that instance
 * provides. Reading scans keys in any order into nullable locals and skips unknown keys, then
 * builds the entity after the object closes. Writing always emits result before paging.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchGameReviewArticleApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SearchGameReviewArticleApiEntity>() {
    /**
     * Positions here fix the when branches: 0 for result, 1 for paging.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "paging")

    private val listOfArticleEntityAdapter: JsonAdapter<List<SearchGameReviewArticleApiEntity.ArticleEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchGameReviewArticleApiEntity.ArticleEntity::class.java), emptySet(), "result")

    private val pagingEntityAdapter: JsonAdapter<SearchGameReviewArticleApiEntity.PagingEntity> = moshi.adapter(SearchGameReviewArticleApiEntity.PagingEntity::class.java,
            emptySet(), "paging")

    override fun toString(): String = "GeneratedJsonAdapter(SearchGameReviewArticleApiEntity)"

    override fun fromJson(reader: JsonReader): SearchGameReviewArticleApiEntity {
        var result: List<SearchGameReviewArticleApiEntity.ArticleEntity>? = null
        var paging: SearchGameReviewArticleApiEntity.PagingEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = listOfArticleEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                // A paging key whose value is JSON null throws, even though its prev and next
                // links are themselves nullable.
                1 -> paging = pagingEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paging", "paging", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchGameReviewArticleApiEntity(
                result = result ?: throw Util.missingProperty("result", "result", reader),
                paging = paging ?: throw Util.missingProperty("paging", "paging", reader))
    }

    /**
     * Null is rejected here rather than written as JSON null; a nullSafe wrapper handles that case
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: SearchGameReviewArticleApiEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        listOfArticleEntityAdapter.toJson(writer, value.result)
        writer.name("paging")
        pagingEntityAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
