/*
 * Converts a search-result article between JSON and ArticleEntity using Moshi's streaming reader
 * and writer. Value adapters are fetched from the Moshi instance once, at construction. One string
 * adapter is shared by title, url and score, and the image value goes to whatever adapter Moshi
 * supplies for ImageEntity. fromJson gathers values into local nullables and then builds the
 * entity, which needs all six fields to be present and non-null. toJson writes the same six keys
 * in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchWalkthroughArticleApiEntity_ArticleEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchWalkthroughArticleApiEntity.ArticleEntity>() {
    /**
     * selectName returns a key's index in this list, so the when branches in fromJson depend on
     * this order; for example, "updated_at" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "updated_at", "url", "score",
            "image")

    /**
     * For Int, javaPrimitiveType is non-null, so this requests the primitive int adapter; the
     * third argument only labels the property in lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType
            ?: Int::class.java, emptySet(), "id")

    /**
     * Plain strings share this adapter across title, url and score; the "title" label names only
     * the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "title")

    /**
     * updated_at is read as a Long, so a fractional value or one outside Long range makes the
     * reader throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType
            ?: Long::class.java, emptySet(), "updatedAt")

    private val imageAdapter:
            JsonAdapter<SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity> =
            moshi.adapter<SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity>(
                    SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity::class.java, emptySet(),
                    "image")

    /**
     * A key that is present with a JSON null fails at once through unexpectedNull, while a key
     * that never appears is caught only after the loop through missingProperty. If a key is
     * repeated, the last value wins.
     */
    override fun fromJson(reader: JsonReader):
            SearchWalkthroughArticleApiEntity.ArticleEntity {
        var id: Int? = null
        var title: String? = null
        var updatedAt: Long? = null
        var url: String? = null
        var score: String? = null
        var image: SearchWalkthroughArticleApiEntity.ArticleEntity.ImageEntity? = null
        // Precondition: the reader must be positioned at the start of an object, or beginObject
        // throws.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("id", "id",
                                    reader)
                }
                1 -> title = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("title",
                                "title", reader)
                2 -> updatedAt = longAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("updatedAt",
                                "updated_at", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("url", "url",
                                reader)
                4 -> score = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("score", "score",
                                reader)
                5 -> image = imageAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("image", "image",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes an entire nested array or object, so extra keys of any
                    // shape don't upset the loop.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader just after this object so a caller
        // reading a list of articles can continue.
        reader.endObject()

        // Example: an object holding id, title, updated_at, url and score but no image reads all
        // five values and then fails here with missingProperty for image.
        return SearchWalkthroughArticleApiEntity.ArticleEntity(
                id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id",
                        reader),
                title = title ?: throw com.squareup.moshi.internal.Util.missingProperty("title",
                        "title", reader),
                updatedAt = updatedAt ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "updatedAt", "updated_at", reader),
                url = url ?: throw com.squareup.moshi.internal.Util.missingProperty("url",
                        "url", reader),
                score = score ?: throw com.squareup.moshi.internal.Util.missingProperty("score",
                        "score", reader),
                image = image ?: throw com.squareup.moshi.internal.Util.missingProperty("image",
                        "image", reader)
        )
    }

    /**
     * A null value is rejected instead of written as JSON null, so wrapping with nullSafe is
     * required for nullable fields.
     */
    override fun toJson(writer: JsonWriter, value_: SearchWalkthroughArticleApiEntity.ArticleEntity?) {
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
        imageAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("SearchWalkthroughArticleApiEntity.ArticleEntity")
            .append(')')
    }
}
