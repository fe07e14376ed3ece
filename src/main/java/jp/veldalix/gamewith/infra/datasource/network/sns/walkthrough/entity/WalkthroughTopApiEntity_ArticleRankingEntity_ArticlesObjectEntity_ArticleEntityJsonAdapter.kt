/*
 * Turns a JSON article object with the keys title, url, thumbnail_image_url and updated_at into an
 * ArticleEntity, and writes one back out, using adapters taken from the Moshi instance at
 * construction. When reading, keys may come in any order. Each value lands in a nullable local,
 * and the object is only built after the closing brace. An explicit JSON null fails at once, and a
 * key that never appears fails at the end. Writing emits all four keys in a fixed order, whatever
 * order the input had.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughTopApiEntity.ArticleRankingEntity

@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "unused",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "LocalVariableName",
    "RedundantExplicitType",
    "LiftReturnOrAssignment"
)
public class WalkthroughTopApiEntity_ArticleRankingEntity_ArticlesObjectEntity_ArticleEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "thumbnail_image_url",
            "updated_at")

    /**
     * This one String adapter serves title, url and thumbnail_image_url alike, despite the "title"
     * label it was requested with.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Used only for updated_at. A number that cannot be held exactly as a Long, such as 1.5, is
     * rejected by the reader rather than truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "updatedAt")

    public override fun fromJson(reader: JsonReader): ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity {
        // Null here means "key not seen yet", because an explicit JSON null never reaches these
        // locals; it throws in its branch instead.
        var title: String? = null
        var url: String? = null
        var thumbnailImageUrl: String? = null
        var updatedAt: Long? = null

        reader.beginObject()
        // A repeated key simply overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // Reports both the Kotlin property name and the JSON key, so the error points
                    // at the exact field.
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                }
                1 -> {
                    url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                2 -> thumbnailImageUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailImageUrl", "thumbnail_image_url",
                        reader)
                3 -> {
                    updatedAt = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                            "updated_at", reader)
                }
                -1 -> {
                    // Unknown keys are consumed name and value together, nested objects included,
                    // so the reader stays aligned; {"title":"a","extra":{}} ignores extra.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key was absent. For example, an object with only title
        // and url fails here on thumbnailImageUrl.
        return ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                thumbnailImageUrl = thumbnailImageUrl ?: throw Util.missingProperty("thumbnailImageUrl",
                        "thumbnail_image_url", reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity?): Unit = writeArticle(writer, value_)

    public fun writeArticle(writer: JsonWriter,
            value_: ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity?): Unit {
        // A null argument is refused; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnail_image_url")
        this.stringAdapter.toJson(writer, value_.thumbnailImageUrl)
        writer.name("updated_at")
        this.longAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    public override fun toString(): String {
        val prefix = "GeneratedJsonAdapter("
        // The capacity only sizes the initial buffer and does not limit the returned label.
        val sb = java.lang.StringBuilder(101)
        sb.append(prefix)
        return sb.append("WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity")
                .append(')').toString()
    }
}
