/*
 * Converts a global menu item object into a GlobalMenuEntity and back. The object has three
 * required string keys: title, url and thumbnail_image_url. When reading, each value goes into a
 * nullable local in whatever order the keys arrive, and unrecognised keys are skipped. An explicit
 * JSON null fails immediately, and any key still unseen after the closing brace fails when the
 * entity is built. Writing emits all three keys in a fixed order through one shared String
 * adapter.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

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
public class WalkthroughTopApiEntity_GlobalMenuEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalkthroughTopApiEntity.GlobalMenuEntity>() {
    /**
     * The positions here are the branch numbers used in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "thumbnail_image_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    public override fun fromJson(reader: JsonReader): WalkthroughTopApiEntity.GlobalMenuEntity {
        // These stay null only for keys not yet seen; a JSON null throws in its branch instead of
        // landing here.
        var title: String? = null
        var url: String? = null
        var thumbnailImageUrl: String? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // This throws as soon as the null is met, before the rest of the object is
                    // read.
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                }
                1 -> {
                    url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                }
                2 -> thumbnailImageUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailImageUrl", "thumbnail_image_url",
                        reader)
                -1 -> {
                    // The name and its whole value are skipped together, so an unknown nested
                    // object or array leaves the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"title":"t","url":"u"} fails here, naming thumbnailImageUrl and
        // thumbnail_image_url.
        return WalkthroughTopApiEntity.GlobalMenuEntity(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                thumbnailImageUrl = thumbnailImageUrl ?: throw Util.missingProperty("thumbnailImageUrl",
                        "thumbnail_image_url", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: WalkthroughTopApiEntity.GlobalMenuEntity?): Unit = writeGlobalMenu(writer, value_)

    public fun writeGlobalMenu(writer: JsonWriter, value_: WalkthroughTopApiEntity.GlobalMenuEntity?): Unit {
        // A null argument is refused; callers that must write null need nullSafe() around this
        // adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnail_image_url")
        this.stringAdapter.toJson(writer, value_.thumbnailImageUrl)
        writer.endObject()
    }

    public override fun toString(): String {
        val prefix = "GeneratedJsonAdapter("
        // The capacity only sets the starting buffer size, not the length of the label.
        val sb = java.lang.StringBuilder(62)
        sb.append(prefix)
        return sb.append("WalkthroughTopApiEntity.GlobalMenuEntity").append(')').toString()
    }
}
