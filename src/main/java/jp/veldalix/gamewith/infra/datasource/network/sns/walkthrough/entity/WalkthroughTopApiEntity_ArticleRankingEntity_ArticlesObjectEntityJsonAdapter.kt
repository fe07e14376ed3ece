/*
 * Converts WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity to and from a JSON
 * object with type_id, article and insertion keys, each handled by a child adapter. The entity's
 * constructor has a synthetic variant taking a mask and a marker, which means some parameters have
 * default values. fromJson records in a bit mask whether type_id was read, then calls either the
 * ordinary constructor or that synthetic one. The synthetic constructor is found by reflection and
 * cached in a volatile field.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WalkthroughTopApiEntity_ArticleRankingEntity_ArticlesObjectEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity>() {
    /**
     * Index 0 is type_id, 1 is article and 2 is insertion, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type_id", "article", "insertion")

    private val articlesObjectTypeAdapter: JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType> = moshi.adapter(WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType::class.java, emptySet(), "typeId")

    private val nullableArticleEntityAdapter: JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity?> = moshi.adapter(WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity::class.java, emptySet(), "article")

    private val nullableInsertionEntityAdapter: JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity?> = moshi.adapter(WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity::class.java, emptySet(), "insertion")

    @Volatile
    private var constructorRef: Constructor<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity>? = null

    override fun toJson(writer: JsonWriter, value: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity {
        var typeId: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType? = null
        var article: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity? = null
        var insertion: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity? = null
        // -1 has all 32 bits set, so every default is still in play; bit 0 belongs to typeId.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for type_id is an error, whereas a missing key only leaves
                    // the default in use.
                    typeId = articlesObjectTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "type_id", reader)
                    // Clears bit 0: -1 becomes -2 (0xFFFFFFFE), marking typeId as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // article and insertion have no mask bit; absent or null values stay null and are
                // passed as null.
                1 -> article = nullableArticleEntityAdapter.fromJson(reader)
                2 -> insertion = nullableInsertionEntityAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 4294967294.toInt() is -2, the mask after type_id was read. In that case every argument
        // is known, so the ordinary constructor is called. The cast of typeId to non-null is sound
        // because bit 0 was cleared only after a non-null value was stored.
        return if (mask0 == 4294967294.toInt()) {
            @Suppress("UNCHECKED_CAST")
            WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity(
                typeId as WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType,
                article,
                insertion
            )
        } else {
            // The parameter types mirror the synthetic constructor: the three properties, a
            // primitive Int mask and the default-constructor marker class.
            val localConstructor: Constructor<WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity> = this.constructorRef ?: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity::class.java.getDeclaredConstructor(
                WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticlesObjectType::class.java,
                WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.ArticleEntity::class.java,
                WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity.InsertionEntity::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // typeId arrives as null with mask -1, so the constructor substitutes its default for
            // typeId. The trailing null fills the marker slot.
            localConstructor.newInstance(typeId, article, insertion, mask0, null)
        }
    }

    /**
     * Throws on a null entity; otherwise it writes type_id, article and insertion in that order,
     * passing nullable values to their adapters unchanged.
     */
    fun writeEntity(writer: JsonWriter, entity: WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type_id")
        articlesObjectTypeAdapter.toJson(writer, entity.typeId)

        writer.name("article")
        nullableArticleEntityAdapter.toJson(writer, entity.article)

        writer.name("insertion")
        nullableInsertionEntityAdapter.toJson(writer, entity.insertion)

        writer.endObject()
    }

    /**
     * 87 = 21 for the prefix + 65 for the qualified name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(87) {
        append("GeneratedJsonAdapter(").append("WalkthroughTopApiEntity.ArticleRankingEntity.ArticlesObjectEntity").append(')')
    }
}
