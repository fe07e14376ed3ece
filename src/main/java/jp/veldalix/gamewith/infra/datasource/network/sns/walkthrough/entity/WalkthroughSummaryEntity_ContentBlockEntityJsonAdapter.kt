/*
 * Converts one content block between ContentBlockEntity and a JSON object with the keys
 * layout_pattern and contents. fromJson reads layout_pattern as a string and passes the contents
 * array to a list adapter whose elements Moshi decodes as Content. It then requires both keys
 * before building the block. toJson writes the two keys back in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WalkthroughSummaryEntity_ContentBlockEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<WalkthroughSummaryEntity.ContentBlockEntity>() {
    /**
     * Index 0 is layout_pattern and index 1 is contents, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layout_pattern",
            "contents")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "layoutPattern")

    /**
     * List<Content> is built with Types.newParameterizedType, so each element is decoded by the
     * adapter Moshi supplies for Content.
     */
    private val contentsAdapter: JsonAdapter<List<WalkthroughSummaryEntity.ContentBlockEntity.Content>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            WalkthroughSummaryEntity.ContentBlockEntity.Content::class.java), emptySet(), "contents")

    override fun toString(): String {
        // 65 is the exact length of the result: 21 prefix characters, 43 for the nested type name
        // and 1 parenthesis.
        return StringBuilder(65).append("GeneratedJsonAdapter(").append("WalkthroughSummaryEntity.ContentBlockEntity").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): WalkthroughSummaryEntity.ContentBlockEntity {
        reader.beginObject()
        var layoutPattern: String? = null
        var contents: List<WalkthroughSummaryEntity.ContentBlockEntity.Content>? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order. An unknown key has its name and value skipped, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    layoutPattern = stringAdapter.fromJson(reader)
                    if (layoutPattern == null) {
                        val _e: JsonDataException = Util.unexpectedNull("layoutPattern",
                                "layout_pattern", reader)
                        throw _e
                    }
                }
                1 -> {
                    contents = contentsAdapter.fromJson(reader)
                    if (contents == null) {
                        val _e: JsonDataException = Util.unexpectedNull("contents", "contents",
                                reader)
                        throw _e
                    }
                }
            }
        }
        reader.endObject()
        // layout_pattern is checked before contents, so when both are absent the error names
        // layout_pattern. An empty contents array passes.
        if (layoutPattern == null) {
            val _e: JsonDataException = Util.missingProperty("layoutPattern", "layout_pattern",
                    reader)
            throw _e
        } else {
            if (contents == null) {
                val _e: JsonDataException = Util.missingProperty("contents", "contents", reader)
                throw _e
            } else {
                return WalkthroughSummaryEntity.ContentBlockEntity(layoutPattern, contents)
            }
        }
    }

    override fun toJson(writer: JsonWriter, entity: WalkthroughSummaryEntity.ContentBlockEntity?) {
        if (entity == null) {
            // Throws instead of writing JSON null, so a caller that may pass null needs the
            // nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layout_pattern")
        stringAdapter.toJson(writer, entity.layoutPattern)
        writer.name("contents")
        contentsAdapter.toJson(writer, entity.contents)
        writer.endObject()
    }
}
