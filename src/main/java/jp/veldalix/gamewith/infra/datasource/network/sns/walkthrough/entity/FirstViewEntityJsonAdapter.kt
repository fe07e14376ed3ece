/*
 * Parses a FirstViewEntity from a JSON object and writes it back with the same ten keys. fromJson
 * collects each value into a local nullable and rejects explicit nulls for required fields. The
 * bitmask mask0 tracks which of the two defaulted properties, announcement and recommends,
 * actually appeared. If both appeared it calls the normal constructor; otherwise it calls Kotlin's
 * synthetic defaults constructor, looked up once by reflection and cached in constructorRef, so
 * the missing ones take their declared defaults. toJson goes through writeFirstView.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FirstViewEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirstViewEntity>() {

    /**
     * Positions in this list are the branch numbers in fromJson, and positions 6 and 7 are also
     * the constructor parameter indexes whose bits are cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "webview_url", "ogp", "title", "last_update", "last_update_timestamp", "author",
        "announcement", "recommends", "comment_count", "comment_anchor_id"
    )
    /**
     * Moshi refuses to build reflective adapters for Android platform classes, so creating this
     * adapter only works if the Moshi instance has its own Uri adapter registered.
     */
    private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "webViewUrl")
    private val ogpAdapter: JsonAdapter<OGPEntity> = moshi.adapter(OGPEntity::class.java, emptySet(), "ogp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastUpdateTimestamp")
    private val announcementAdapter: JsonAdapter<AnnouncementEntity?> = moshi.adapter(AnnouncementEntity::class.java, emptySet(), "announcement")
    private val recommendsAdapter: JsonAdapter<List<RecommendEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendEntity::class.java), emptySet(), "recommends")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "commentCount")

    /**
     * Caches the reflective defaults constructor. Volatile makes a stored reference visible across
     * threads, and if two threads race on the first lookup, each just stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FirstViewEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "FirstViewEntity" + ")"

    override fun fromJson(reader: JsonReader): FirstViewEntity {
        reader.beginObject()
        // All 32 bits start set, meaning every defaulted parameter counts as missing, and a bit is
        // cleared when its key is read.
        var mask0 = -1
        var webViewUrl: Uri? = null
        var ogp: OGPEntity? = null
        var title: String? = null
        var lastUpdate: String? = null
        var lastUpdateTimestamp: Long? = null
        var author: String? = null
        var announcement: AnnouncementEntity? = null
        var recommends: List<RecommendEntity>? = null
        var commentCount: Int? = null
        var commentAnchorId: String? = null
        // Later occurrences of a repeated key overwrite earlier ones, and unknown keys are skipped
        // along with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> webViewUrl = uriAdapter.fromJson(reader)
                    ?: throw unexpectedNull("webViewUrl", "webview_url", reader)
                1 -> ogp = ogpAdapter.fromJson(reader) ?: throw unexpectedNull("ogp", "ogp", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                3 -> lastUpdate = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastUpdate", "last_update", reader)
                4 -> lastUpdateTimestamp = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("lastUpdateTimestamp", "last_update_timestamp", reader)
                5 -> author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author", "author", reader)
                // Bit 6 (0x40) is cleared even when the value is JSON null, so an explicit null is
                // passed as null rather than treated as absent; here both give null.
                6 -> {
                    announcement = announcementAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    recommends = recommendsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> commentCount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("commentCount", "comment_count", reader)
                9 -> commentAnchorId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("commentAnchorID", "comment_anchor_id", reader)
            }
        }
        reader.endObject()
        // With both optional keys read, mask0 is -1 with bits 6 and 7 cleared: 0xffffffff and not
        // 0xc0 gives 0xffffff3f, so no default is needed.
        return if (mask0 == 0xffffff3f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FirstViewEntity(
                webViewUrl ?: throw missingProperty("webViewUrl", "webview_url", reader),
                ogp ?: throw missingProperty("ogp", "ogp", reader),
                title ?: throw missingProperty("title", "title", reader),
                lastUpdate ?: throw missingProperty("lastUpdate", "last_update", reader),
                lastUpdateTimestamp
                    ?: throw missingProperty(
                        "lastUpdateTimestamp",
                        "last_update_timestamp",
                        reader
                    ),
                author ?: throw missingProperty("author", "author", reader),
                announcement,
                recommends,
                commentCount ?: throw missingProperty("commentCount", "comment_count", reader),
                commentAnchorId ?: throw missingProperty("commentAnchorID", "comment_anchor_id", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor and return its result
            val localConstructor: Constructor<FirstViewEntity> = this.constructorRef ?:
            FirstViewEntity::class.java.getDeclaredConstructor(
                    Uri::class.java,
                    OGPEntity::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    AnnouncementEntity::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { constructorRef = this
            }

            // Kotlin's defaults constructor takes the arguments, then the mask, then a marker
            // passed as null, and each defaulted parameter whose bit is still set gets its default
            // instead of the passed value. For example, if only announcement was read, mask0 is
            // 0xffffffbf: bit 7 is still set, so recommends becomes null from its default while
            // announcement keeps the parsed value. Required fields are still checked before the
            // call.
            localConstructor.newInstance(
                webViewUrl ?: throw missingProperty("webViewUrl", "webview_url", reader),
                ogp ?: throw missingProperty("ogp", "ogp", reader),
                title ?: throw missingProperty("title", "title", reader),
                lastUpdate ?: throw missingProperty("lastUpdate", "last_update", reader),
                lastUpdateTimestamp
                    ?: throw missingProperty(
                        "lastUpdateTimestamp",
                        "last_update_timestamp",
                        reader
                    ),
                author ?: throw missingProperty("author", "author", reader),
                announcement,
                recommends,
                commentCount ?: throw missingProperty("commentCount", "comment_count", reader),
                commentAnchorId ?: throw missingProperty("commentAnchorID", "comment_anchor_id", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FirstViewEntity?) {
        writeFirstView(writer, value)
    }

    fun writeFirstView(writer: JsonWriter, entity: FirstViewEntity?) {
        // A null value is rejected with an exception rather than written as JSON null.
        entity ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("webview_url")
        uriAdapter.toJson(writer, entity.webViewUrl)
        writer.name("ogp")
        ogpAdapter.toJson(writer, entity.ogp)
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("last_update")
        stringAdapter.toJson(writer, entity.lastUpdate)
        writer.name("last_update_timestamp")
        longAdapter.toJson(writer, entity.lastUpdateTimestamp)
        writer.name("author")
        stringAdapter.toJson(writer, entity.author)
        // Keys are written in the same order as options, and the two optional properties get a key
        // even when null, leaving it to their adapters and the writer how that null is written.
        writer.name("announcement")
        announcementAdapter.toJson(writer, entity.announcement)
        writer.name("recommends")
        recommendsAdapter.toJson(writer, entity.recommends)
        writer.name("comment_count")
        intAdapter.toJson(writer, entity.commentCount)
        writer.name("comment_anchor_id")
        stringAdapter.toJson(writer, entity.commentAnchorID)
        writer.endObject()
    }
}
