/*
 * Converts the thumbnail image object, with optional "square" and "rectangle" URIs, to
 * SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity and back. fromJson records in a bit
 * mask which keys appeared. When both appear it calls the constructor directly. Otherwise it calls
 * the Kotlin default-argument constructor through reflection, so missing fields take their
 * declared defaults.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SearchGameReviewArticleApiEntity_ArticleEntity_ImageEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("square", "rectangle")

    /**
     * One nullable Uri adapter serves both keys, so an explicit JSON null is accepted and stored
     * as null.
     */
    private val uriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "square")

    /**
     * Holds the default-argument constructor once the first object with a missing key has looked
     * it up; volatile so other threads see the stored reference.
     */
    @Volatile private var cachedConstructor:
        Constructor<SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity>? = null

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity {
        reader.beginObject()
        var square: Uri? = null
        var rectangle: Uri? = null
        // Starts with every bit set; bit 0 is cleared when "square" is read and bit 1 when
        // "rectangle" is read, even if the value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    square = uriAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    rectangle = uriAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc, meaning no default is needed. With only "square"
        // present the mask is 0xfffffffe, bit 1 stays set, and the reflective path lets rectangle
        // fall back to its default.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            val result =
                    SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity(
            square = square,
            rectangle = rectangle
            )
            return result
        }
        // The parameter list mirrors the synthetic constructor: both Uri values, the int mask and
        // a marker argument, which is passed as null below.
        val localConstructor: Constructor<SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity> =
                this.cachedConstructor ?:
                SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity::class.java.getDeclaredConstructor(
                    Uri::class.java,
                    Uri::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            )!!.also { this.cachedConstructor = it }
        return localConstructor.newInstance(
            square,
            rectangle,
            mask0,
            null
        )
    }

    fun writeEntity(writer: com.squareup.moshi.JsonWriter,
            value_: SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("square")
        uriAdapter.toJson(writer, value_.square)
        writer.name("rectangle")
        uriAdapter.toJson(writer, value_.rectangle)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(80) {
            append("GeneratedJsonAdapter(")
            append("SearchGameReviewArticleApiEntity.ArticleEntity.ImageEntity")
            append(')')
        }
    }
}
