/*
 * Converts a news topic JSON object to NewsEntity.TopicEntity and back with Moshi. fromJson reads
 * the object's names one by one. It turns each name into an index through the options table and
 * decodes the value with the adapter for that field's type. Only after the whole object is read
 * does it check that all six properties arrived. toJson writes the same six snake_case names in a
 * fixed order. The platforms array goes through a List<PlatformEntity> adapter that Moshi builds
 * from the element type.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NewsEntity_TopicEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewsEntity.TopicEntity>() {

    /**
     * The position of each name here is the index selectName returns: "url" is 0 and "platforms"
     * is 5. The when branches in fromJson depend on this order, so reordering the list without
     * changing them mixes up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url",
            "title",
            "label",
            "thumbnail_image_url",
            "updated_at",
            "platforms")

    /**
     * This one String adapter reads and writes all four string fields: url, title, label and
     * thumbnail_image_url.
     */
    private val urlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "url")

    /**
     * The adapter is typed as boxed Long, so a JSON null comes back as null rather than failing
     * here; fromJson then turns that null into an error.
     */
    private val updatedAtAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "updatedAt")

    private val platformsAdapter: JsonAdapter<List<PlatformEntity>> = moshi.adapter<List<PlatformEntity>>(Types.newParameterizedType(List::class.java,
            PlatformEntity::class.java), emptySet(), "platforms")

    /**
     * An explicit null fails at once through unexpectedNull, while an absent key fails only at the
     * end through missingProperty. If a key repeats, the later value overwrites the earlier one.
     * For example, an "extra" key selects -1 and is skipped.
     */
    override fun fromJson(reader: JsonReader): NewsEntity.TopicEntity {
        reader.beginObject()
        var url: String? = null
        var title: String? = null
        var label: String? = null
        var thumbnailImageUrl: String? = null
        var updatedAt: Long? = null
        var platforms: List<PlatformEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The first argument is the Kotlin property name and the second is the JSON key,
                // so the error can name both.
                0 -> url = urlAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                1 -> title = urlAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                2 -> label = urlAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label",
                        reader)
                3 -> thumbnailImageUrl = urlAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "thumbnailImageUrl", "thumbnail_image_url", reader)
                4 -> updatedAt = updatedAtAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "updatedAt", "updated_at", reader)
                5 -> platforms = platformsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "platforms", "platforms", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value must both be consumed, or the next hasNext and
                    // selectName would start in the wrong position.
                    reader.skipValue()
                }
            }
        }
        // Each missing-property check runs after the object is closed, so it can only fail once
        // every key has been seen.
        reader.endObject()
        return NewsEntity.TopicEntity(
                url = url ?: throw missingProperty("url", "url", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                label = label ?: throw missingProperty("label", "label", reader),
                thumbnailImageUrl = thumbnailImageUrl ?: throw missingProperty(
                        "thumbnailImageUrl", "thumbnail_image_url", reader),
                updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updated_at", reader),
                platforms = platforms ?: throw missingProperty("platforms", "platforms", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        entity: NewsEntity.TopicEntity?) {
        // A nullable value can be written only through the adapter's nullSafe() wrapper.
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys written here match the names in options, so the output can be read back by
        // fromJson.
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, entity.url)
        writer.name("title")
        urlAdapter.toJson(writer, entity.title)
        writer.name("label")
        urlAdapter.toJson(writer, entity.label)
        writer.name("thumbnail_image_url")
        urlAdapter.toJson(writer, entity.thumbnailImageUrl)
        writer.name("updated_at")
        updatedAtAdapter.toJson(writer, entity.updatedAt)
        writer.name("platforms")
        platformsAdapter.toJson(writer, entity.platforms)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewsEntity.TopicEntity)"
    }
}
