/*
 * Converts one article JSON object to SearchGameReviewArticleApiEntity.ArticleEntity and back, and
 * requires all six fields to be present and non-null. Reading matches each name against a fixed
 * options table and decodes the value with a per-type adapter resolved once from the Moshi
 * instance. The entity is built only after the whole object has been consumed. Writing goes
 * through toJson into writeEntity, which emits the same six names in a fixed order and uses
 * "updated_at" on the wire for updatedAt.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SearchGameReviewArticleApiEntity_ArticleEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchGameReviewArticleApiEntity.ArticleEntity>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same order; for example "updated_at" is index 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "updated_at", "url", "score", "image")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves title, url and score.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "updatedAt")

    private val imageEntityAdapter: JsonAdapter<SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity> =
            moshi.adapter(SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity::class.java, emptySet(), "image")
    
    override fun toJson(writer: JsonWriter, value: SearchGameReviewArticleApiEntity.ArticleEntity?) {
        writeEntity(writer, value)
    }
    
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SearchGameReviewArticleApiEntity.ArticleEntity {
        reader.beginObject()
        var id: Int? = null
        var title: String? = null
        var updatedAt: Long? = null
        var url: String? = null
        var score: String? = null
        var image: SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity? = null
        // A repeated name overwrites the earlier value, because each branch just reassigns its
        // local.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field fails at once via unexpectedNull, which
                // names both the Kotlin property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                2 -> updatedAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("updatedAt", "updated_at", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                4 -> score = stringAdapter.fromJson(reader) ?: throw unexpectedNull("score", "score", reader)
                5 -> image = imageEntityAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object is still null here and throws missingProperty, so {}
        // fails on id first.
        return SearchGameReviewArticleApiEntity.ArticleEntity(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updated_at", reader),
                url = url ?: throw missingProperty("url", "url", reader),
                score = score ?: throw missingProperty("score", "score", reader),
                image = image ?: throw missingProperty("image", "image", reader)
        )
    }
    
    /**
     * Rejects a null entity instead of writing JSON null; callers that need nullable output must
     * wrap the adapter with nullSafe().
     */
    fun writeEntity(writer: JsonWriter, value_: SearchGameReviewArticleApiEntity.ArticleEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("updated_at")
        longAdapter.toJson(writer, value_.updatedAt)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("score")
        stringAdapter.toJson(writer, value_.score)
        writer.name("image")
        imageEntityAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
    
    /**
     * Returns the fixed label
     * "GeneratedJsonAdapter(SearchGameReviewArticleApiEntity.ArticleEntity)"; 68 is only the
     * builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(68) {
            append("GeneratedJsonAdapter(")
            append("SearchGameReviewArticleApiEntity.ArticleEntity")
            append(')')
        }
    }
}
