/*
 * Converts the image part of a search article between JSON and ImageEntity, whose square and
 * rectangle are nullable Uri values that may also be absent. While reading, a bit mask records
 * which keys appeared. If both appeared, the ordinary constructor runs. Otherwise the Kotlin
 * defaults constructor is looked up by reflection, cached in constructorRef, and passed the mask
 * so that omitted parameters take their declared defaults.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SearchWalkthroughArticleApiEntity_ArticleEntity_ImageEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity>() {
    /**
     * The indices 0 and 1 returned by selectName map to square and rectangle in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("square", "rectangle")

    /**
     * A single Uri adapter serves both keys, and a null result from it is kept rather than
     * rejected.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
            "square")

    @Volatile
    private var constructorRef: Constructor<SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity>? = null

    override fun fromJson(reader: JsonReader):
            SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity {
        var square: Uri? = null
        var rectangle: Uri? = null
        // Every bit starts set. Reading square clears bit 0 and reading rectangle clears bit 1,
        // and any bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored and still clears the bit, so it overrides
                    // the declared default.
                    square = uriAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    rectangle = uriAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with its two low bits cleared, which means both keys were read.
        // Example: with only "square" present, mask0 is 0xFFFFFFFE, so the reflective branch runs
        // and rectangle takes its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity(
                    square = square,
                    rectangle = rectangle
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity> =
            this.constructorRef ?:
                    SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity::class.java.getDeclaredConstructor(Uri::class.java,
                            Uri::class.java, Int::class.javaPrimitiveType,
                            DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // The arguments follow the defaults constructor's signature: both values (null for any
            // key not read), the mask, then null for the marker. Any reflection failure is thrown
            // from this call.
            return localConstructor.newInstance(
                    square,
                    rectangle,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity?) {
        // A null value is rejected; callers that need nullable output must wrap the adapter with
        // nullSafe.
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

    override fun toString(): String = buildString(81) {
        append("GeneratedJsonAdapter(").append("SearchWalkthroughArticleApiEntity" +
                ".ArticleEntity.ImageEntity").append(')')
    }
}
