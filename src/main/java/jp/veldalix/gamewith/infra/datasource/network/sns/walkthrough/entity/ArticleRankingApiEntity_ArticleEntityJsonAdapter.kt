/*
 * Turns a JSON object with the keys title, url, thumbnail_image_url and updated_at into an
 * ArticleRankingApiEntity.ArticleEntity, and writes one back out with the keys in that order.
 * fromJson matches each key against options and hands its value to the shared string adapter or to
 * the long adapter. It builds the entity only after the object has ended. toJson delegates to
 * writeArticle. All four keys are required, and none of them may be JSON null.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ArticleRankingApiEntity_ArticleEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleRankingApiEntity.ArticleEntity>() {

    /**
     * selectName returns the position of a key in this list, so the branch numbers in fromJson
     * depend on this order: reordering names here without reordering the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "thumbnail_image_url", "updated_at")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "updatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ArticleRankingApiEntity.ArticleEntity" + ")"

    override fun fromJson(reader: JsonReader): ArticleRankingApiEntity.ArticleEntity {
        reader.beginObject()
        var title: String? = null
        var url: String? = null
        var thumbnailImageUrl: String? = null
        var updatedAt: Long? = null
        // Unknown keys get -1 and are skipped along with their values, and a repeated key simply
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once, while a key that never appears is
                // caught after the loop by missingProperty.
                0 -> title =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> url =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                2 -> thumbnailImageUrl =
                    stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("thumbnailImageUrl", "thumbnail_image_url", reader)
                3 -> updatedAt =
                    longAdapter.fromJson(reader) ?: throw unexpectedNull("updatedAt", "updated_at", reader)
            }
        }
        reader.endObject()
        return ArticleRankingApiEntity.ArticleEntity(
            title ?: throw missingProperty("title", "title", reader),
            url ?: throw missingProperty("url", "url", reader),
            thumbnailImageUrl ?: throw missingProperty("thumbnailImageUrl", "thumbnail_image_url", reader),
            updatedAt ?: throw missingProperty("updatedAt", "updated_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, entity: ArticleRankingApiEntity.ArticleEntity?) {
        writeArticle(writer, entity)
    }

    fun writeArticle(writer: JsonWriter, entity: ArticleRankingApiEntity.ArticleEntity?) {
        // A null entity is rejected with an exception rather than written as JSON null.
        entity ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("url")
        stringAdapter.toJson(writer, entity.url)
        writer.name("thumbnail_image_url")
        stringAdapter.toJson(writer, entity.thumbnailImageUrl)
        writer.name("updated_at")
        longAdapter.toJson(writer, entity.updatedAt)
        writer.endObject()
    }
}
