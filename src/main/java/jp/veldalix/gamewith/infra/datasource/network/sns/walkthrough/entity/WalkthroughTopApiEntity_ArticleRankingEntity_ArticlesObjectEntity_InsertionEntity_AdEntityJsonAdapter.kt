/*
 * Reads and writes the ad object, whose only key is unit_id. Unlike the other entity adapters,
 * nothing here is required. A missing key, an explicit null and an empty object all produce an
 * AdEntity with a null unitId. Unknown keys are skipped, and writing always emits unit_id.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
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
public class WalkthroughTopApiEntity_ArticleRankingEntity_ArticlesObjectEntity_InsertionEntity_AdEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unit_id")

    /**
     * The only adapter here. No null check follows its reads, so whatever it yields for a JSON
     * null is stored unchanged.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unitId")

    public override fun fromJson(reader: JsonReader): ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity {
        var unitId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated unit_id overwrites the earlier one, so a later null can replace an
                // earlier string.
                0 -> unitId = this.stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-property check: {} becomes AdEntity(unitId = null).
        return ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity(
            unitId = unitId
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity?): Unit = writeAd(writer,
            value_)

    public fun writeAd(writer: JsonWriter, value_: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity?): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("unit_id")
        // The key is written even when unitId is null, and this adapter decides how that null is
        // emitted.
        this.stringAdapter.toJson(writer, value_.unitId)
        writer.endObject()
    }

    public override fun toString(): String {
        val prefix = "GeneratedJsonAdapter("
        // The capacity only presizes the buffer; the label comes out whole either way.
        val sb = java.lang.StringBuilder(112)
        sb.append(prefix)
        return sb.append("WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity").append(')').toString()
    }
}
