/*
 * Converts between WalkthroughSummaryEntity and a JSON object whose only recognised key is
 * content_blocks. fromJson hands the whole array to a list adapter obtained from Moshi, which
 * decodes each element as a ContentBlockEntity. toJson writes the list back through the same
 * adapter. Any other key is skipped on reading and so lost on a round trip.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WalkthroughSummaryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughSummaryEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content_blocks")

    /**
     * Types.newParameterizedType builds the List<ContentBlockEntity> type, so Moshi returns an
     * adapter that knows the element type rather than one for a raw List.
     */
    private val contentBlocksAdapter: JsonAdapter<List<WalkthroughSummaryEntity.ContentBlockEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, WalkthroughSummaryEntity.ContentBlockEntity::class.java), emptySet(),
            "contentBlocks")

    override fun toString(): String {
        // 46 is the exact length of the result: 21 prefix characters, 24 for the type name and 1
        // parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("WalkthroughSummaryEntity").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): WalkthroughSummaryEntity {
        reader.beginObject()
        var contentBlocks: List<WalkthroughSummaryEntity.ContentBlockEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentBlocks = contentBlocksAdapter.fromJson(reader)
                    if (contentBlocks == null) {
                        val _e: JsonDataException = Util.unexpectedNull("contentBlocks", "content_blocks", reader)
                        throw _e
                    }
                }
            }
        }
        reader.endObject()
        // An empty array is accepted. Only an absent key fails here, because a JSON null value
        // already failed inside the loop.
        if (contentBlocks == null) {
            val _e: JsonDataException = Util.missingProperty("contentBlocks", "content_blocks", reader)
            throw _e
        } else {
            return WalkthroughSummaryEntity(contentBlocks)
        }
    }

    override fun toJson(writer: JsonWriter, entity: WalkthroughSummaryEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_blocks")
        contentBlocksAdapter.toJson(writer, entity.contentBlocks)
        writer.endObject()
    }
}
