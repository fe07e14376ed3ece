/*
 * Converts a GameEntity between JSON and its Kotlin form using Moshi. fromJson reads the object
 * once, matches each key to an index in a fixed options table, and keeps each value in a nullable
 * local. It builds the entity only after the closing brace, so all ten fields must be present and
 * non-null. toJson writes the same ten keys in the same order. The four value adapters are looked
 * up from the Moshi instance once, at construction, and reused on every call.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirebaseStorageGameReviewDiscoveryEntity_GameEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebaseStorageGameReviewDiscoveryEntity.GameEntity>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on that
     * order. Reordering or inserting a name without renumbering those branches stores values in
     * the wrong fields. The entries are the wire keys, which is why snake_case names such as
     * icon_url appear here rather than the property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "icon_url",
            "article_url", "store_url", "thumbnails", "is_pr", "action_text", "header_title")

    /**
     * The third argument is only a label that Moshi puts in lookup error messages. It does not
     * limit which fields can use this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * This one adapter serves all seven String fields: name, description, icon_url, article_url,
     * store_url, action_text and header_title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A parameterized List<String> type is passed so Moshi resolves an adapter for the element
     * type, not a raw list.
     */
    private val thumbnailsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "thumbnails")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPr")

    override fun toString(): String = "GeneratedJsonAdapter(${"FirebaseStorageGameReviewDiscoveryEntity.GameEntity"})"



    /**
     * A key that is absent and a key that is present but null fail differently. A null value
     * throws unexpectedNull as soon as it is read. An absent key throws missingProperty only after
     * the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): FirebaseStorageGameReviewDiscoveryEntity.GameEntity {
        // Each local starts as null, so after the loop a null means the key never appeared,
        // because an explicit JSON null would already have thrown.
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var articleUrl: String? = null
        var storeUrl: String? = null
        var thumbnails: List<String>? = null
        var isPr: Boolean? = null
        var actionText: String? = null
        var headerTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one. The error
                // names both the Kotlin property and the JSON key, for example isPr and is_pr.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "icon_url",
                        reader)
                4 -> articleUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleUrl",
                        "article_url", reader)
                5 -> storeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeUrl", "store_url",
                        reader)
                6 -> thumbnails = thumbnailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnails",
                        "thumbnails", reader)
                7 -> isPr = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPr", "is_pr", reader)
                8 -> actionText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionText",
                        "action_text", reader)
                9 -> headerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerTitle",
                        "header_title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName would
                    // read that value as if it were a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so the first absent field in this list is the one
        // reported. For example, an object containing only name fails on id.
        return FirebaseStorageGameReviewDiscoveryEntity.GameEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
                articleUrl = articleUrl ?: throw Util.missingProperty("articleUrl", "article_url", reader),
                storeUrl = storeUrl ?: throw Util.missingProperty("storeUrl", "store_url", reader),
                thumbnails = thumbnails ?: throw Util.missingProperty("thumbnails", "thumbnails", reader),
                isPr = isPr ?: throw Util.missingProperty("isPr", "is_pr", reader),
                actionText = actionText ?: throw Util.missingProperty("actionText", "action_text", reader),
                headerTitle = headerTitle ?: throw Util.missingProperty("headerTitle", "header_title", reader)
        )
    }

    /**
     * A null value is rejected here rather than written as JSON null. Callers that need null must
     * use the nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: FirebaseStorageGameReviewDiscoveryEntity.GameEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null, so each key is always followed by a real value and no null
        // is ever written.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("article_url")
        stringAdapter.toJson(writer, value.articleUrl)
        writer.name("store_url")
        stringAdapter.toJson(writer, value.storeUrl)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("is_pr")
        booleanAdapter.toJson(writer, value.isPr)
        writer.name("action_text")
        stringAdapter.toJson(writer, value.actionText)
        writer.name("header_title")
        stringAdapter.toJson(writer, value.headerTitle)
        writer.endObject()
    }
}
