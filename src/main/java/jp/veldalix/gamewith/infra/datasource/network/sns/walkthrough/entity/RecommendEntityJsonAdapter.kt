/*
 * Converts RecommendEntity to and from JSON by giving each field to its own Moshi adapter.
 * fromJson matches names against options by index and records in a bitmask whether the defaulted
 * thumbnail was present. It then builds the entity either through the primary constructor or
 * through a reflectively found synthetic constructor that applies Kotlin defaults. That
 * constructor is looked up once and kept in constructorRef for later calls. toJson always writes
 * all three names in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RecommendEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendEntity>() {

    /**
     * The order here sets the indices selectName returns: 0 is title, 1 is url, 2 is
     * thumbnail_image_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "thumbnail_image_url")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val urlAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "url")

    private val thumbnailImageUrlAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "thumbnailImageUrl")

    /**
     * Filled lazily on the first parse that lacks the thumbnail; volatile so other threads see the
     * cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendEntity>? = null

    override fun fromJson(reader: JsonReader): RecommendEntity {
        var title: String? = null
        var url: Uri? = null
        var thumbnailImageUrl: Uri? = null
        // All bits set means every defaulted parameter is absent; bit 2 stands for the third
        // parameter, thumbnailImageUrl.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, while a field that never
                // appears fails later with missingProperty.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> {
                    // Null is accepted here, since the property is nullable.
                    thumbnailImageUrl = thumbnailImageUrlAdapter.fromJson(reader)
                    // Marks the defaulted thumbnail parameter as present.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: once the thumbnail is read, mask0 is -1 and ~4, which equals ~4 and takes this
        // branch; if it is absent, mask0 stays -1 and the else branch runs.
        if (mask0 == (1 shl 2).inv()) {
            // Every defaulted parameter was read, so the primary constructor is enough.
            return RecommendEntity(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    thumbnailImageUrl = thumbnailImageUrl
            )
        } else {
            // Falls back to the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<RecommendEntity> = this.constructorRef
                    ?: RecommendEntity::class.java.getDeclaredConstructor(String::class.java, Uri::class.java,
                            Uri::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing mask0 and null marker match the Int and marker parameters looked up
            // above; bit 2 still set tells the constructor to use the default null.
            return localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    url ?: throw Util.missingProperty("url", "url", reader),
                    thumbnailImageUrl,
                    mask0,
                    null
            )
        }
    }

    /**
     * The adapter itself rejects null values, so callers must wrap it with nullSafe to write
     * nullable entities.
     */
    override fun toJson(writer: JsonWriter, value: RecommendEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("thumbnail_image_url")
        thumbnailImageUrlAdapter.toJson(writer, value.thumbnailImageUrl)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RecommendEntity)"

}
