/*
 * Maps WalkthroughTopApiEntity.ArticleRankingEntity to and from a JSON object holding an articles
 * list and a url string. The list is decoded by a Moshi list adapter for ArticlesObjectEntity, so
 * each element passes through that type's own adapter. The url uses the string adapter. The url
 * must be present and non-null, while articles may be absent or null.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WalkthroughTopApiEntity_ArticleRankingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity>() {
    /**
     * Index 0 is articles and 1 is url, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articles", "url")

    private val nullableListOfArticlesObjectEntityAdapter: JsonAdapter<List<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity::class.java), emptySet(), "articles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toJson(writer: JsonWriter, value: WalkthroughTopApiEntity.ArticleRankingEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): WalkthroughTopApiEntity.ArticleRankingEntity {
        var articles: List<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity>? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> articles = nullableListOfArticlesObjectEntityAdapter.fromJson(reader)
                // An explicit null url is rejected here, naming the property and the JSON key.
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // articles is passed exactly as read and may be null. A missing url raises
        // Util.missingProperty, so an object with only "articles": [] fails.
        return WalkthroughTopApiEntity.ArticleRankingEntity(
            articles,
            url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Rejects a null entity, then writes articles before url. A null articles list is handed to
     * the list adapter rather than being left out.
     */
    fun writeEntity(writer: JsonWriter, entity: WalkthroughTopApiEntity.ArticleRankingEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articles")
        nullableListOfArticlesObjectEntityAdapter.toJson(writer, entity.articles)

        writer.name("url")
        stringAdapter.toJson(writer, entity.url)

        writer.endObject()
    }

    /**
     * 66 = 21 for the prefix + 44 for the qualified name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("WalkthroughTopApiEntity.ArticleRankingEntity").append(')')
    }
}
