/*
 * Converts the insertion object {insertion_type_id, ad} to an InsertionEntity and back. A present
 * insertion_type_id must not be null, but an absent one lets the constructor's default value
 * stand. Bit 0 of a mask records which case occurred. When the key was read, the ordinary
 * constructor is called. Otherwise a second Kotlin constructor that takes the mask is found by
 * reflection, cached, and invoked. The ad field is nullable and is passed through without checks,
 * and writing always emits both keys.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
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
public class WalkthroughTopApiEntity_ArticleRankingEntity_ArticlesObjectEntity_InsertionEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity>() {
    /**
     * Index 0 is insertion_type_id and index 1 is ad, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("insertion_type_id", "ad")

    /**
     * How a JSON insertion_type_id becomes an InsertionType value is decided by whatever adapter
     * Moshi supplies for that type.
     */
    private val typeAdapter: JsonAdapter<ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType> =
        moshi.adapter(ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType::class.java, emptySet(),
            "typeId")

    private val adEntityAdapter: JsonAdapter<ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity> =
        moshi.adapter(ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity::class.java, emptySet(), "ad")

    @Volatile
    private var constructorRef: Constructor<ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity>? = null

    public override fun fromJson(reader: JsonReader): ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity {
        var typeId: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType? = null
        var ad: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity? = null
        // Bit 0 cleared once typeId has been read; otherwise the constructor default applies
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    typeId = this.typeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("typeId", "insertion_type_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                // No null check here, so an explicit null and an absent ad key both end with ad
                // passed as null.
                1 -> ad = this.adEntityAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2 (all bits set except the lowest), which happens only when
        // branch 0 ran.
        if (mask0 == -2) {
            return ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity(
                typeId = typeId as ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType,
                ad = ad
            )
        }
        // The parameter list is (typeId, ad, mask, marker). With mask -1, bit 0 is still set, so
        // the constructor ignores the null typeId and uses its default.
        val localConstructor = this.constructorRef
            ?: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity::class.java.getDeclaredConstructor(
                ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.InsertionType::class.java,
                ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity.AdEntity::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Exceptions thrown inside the constructor surface wrapped in InvocationTargetException,
        // as with any reflective call.
        return localConstructor.newInstance(typeId, ad, mask0, null)
    }

    public override fun toJson(writer: JsonWriter,
            value_: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity?): Unit = writeInsertion(writer, value_)

    public fun writeInsertion(writer: JsonWriter,
            value_: ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity?): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // typeId is written even when it only holds the default value, so a round trip adds the
        // key.
        writer.name("insertion_type_id")
        this.typeAdapter.toJson(writer, value_.typeId)
        writer.name("ad")
        this.adEntityAdapter.toJson(writer, value_.ad)
        writer.endObject()
    }

    public override fun toString(): String {
        val prefix = "GeneratedJsonAdapter("
        val sb = java.lang.StringBuilder(103)
        sb.append(prefix)
        return sb.append("WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity").append(')').toString()
    }
}
