/*
 * Converts one walkthrough content item between a JSON object with snake_case keys and the Content
 * value. fromJson accepts the keys in any order, holds each value in a nullable local, and builds
 * Content only after the object is closed. It throws if any of the six keys is null or absent.
 * toJson always writes all six keys in one fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WalkthroughSummaryEntity_ContentBlockEntity_ContentJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughSummaryEntity.ContentBlockEntity.Content>() {
  /**
   * Each name's index here must match the branch numbers in fromJson (title is 0, published_at is
   * 5), so reordering this list would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "source_name",
      "source_icon_image_url", "url", "thumbnail_image_url", "published_at")

  /**
   * One String adapter is shared by all five text keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "publishedAt")

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("WalkthroughSummaryEntity.ContentBlockEntity.Content").append(')') }

  override fun fromJson(reader: JsonReader): WalkthroughSummaryEntity.ContentBlockEntity.Content {
    var title: String? = null
    var sourceName: String? = null
    var sourceIconImageUrl: String? = null
    var url: String? = null
    var thumbnailImageUrl: String? = null
    var publishedAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index from options, or -1 for a name not in the list. If a
      // key repeats, the last value read wins.
      when (reader.selectName(options)) {
        0 -> {
            // title
            title = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("title", "title", reader)
        }
        1 -> {
            // sourceName
            sourceName = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("sourceName", "source_name", reader)
        }
        2 -> {
            // sourceIconImageUrl
            sourceIconImageUrl = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("sourceIconImageUrl", "source_icon_image_url", reader)
        }
        3 -> {
            // url
            url = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("url", "url", reader)
        }
        4 -> {
            // thumbnailImageUrl
            thumbnailImageUrl = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("thumbnailImageUrl", "thumbnail_image_url", reader)
        }
        5 -> {
            // publishedAt
            publishedAt = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("publishedAt", "published_at", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // An unknown key and its value are skipped together, so extra fields in the payload do
            // not fail the parse.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is present with a JSON null has already thrown unexpectedNull inside the loop. A
    // key never seen throws missingProperty here. For example, an object holding only "title"
    // fails on sourceName.
    return WalkthroughSummaryEntity.ContentBlockEntity.Content(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        sourceName = sourceName ?: throw Util.missingProperty("sourceName", "source_name", reader),
        sourceIconImageUrl = sourceIconImageUrl ?: throw Util.missingProperty("sourceIconImageUrl",
            "source_icon_image_url", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        thumbnailImageUrl = thumbnailImageUrl ?: throw Util.missingProperty("thumbnailImageUrl",
            "thumbnail_image_url", reader),
        publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WalkthroughSummaryEntity.ContentBlockEntity.Content?) {
    // The parameter type allows null, but a null value is rejected; callers must use nullSafe() to
    // write it.
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Output order is fixed, not the order in which the keys were read.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("source_name")
    stringAdapter.toJson(writer, value.sourceName)
    writer.name("source_icon_image_url")
    stringAdapter.toJson(writer, value.sourceIconImageUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("thumbnail_image_url")
    stringAdapter.toJson(writer, value.thumbnailImageUrl)
    writer.name("published_at")
    longAdapter.toJson(writer, value.publishedAt)
    writer.endObject()
  }
}
