/*
 * Reads and writes AnnouncementEntity as a JSON object with the keys title, body and url. Each
 * value is handled by an adapter taken from the Moshi instance passed in. Reading skips unknown
 * keys and fails on a null or missing key.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnnouncementEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementEntity>() {
  /**
   * Indices 0, 1 and 2 of these names match the when branches in fromJson, so reordering them
   * changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "url")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")
  
  /**
   * Moshi has no built-in adapter for android.net.Uri, so the Moshi instance passed in must have
   * one registered.
   */
  private val uriAdapter: JsonAdapter<Uri> = moshi.adapter(Uri::class.java, emptySet(), "url")
  
  override fun toJson(writer: JsonWriter, value: AnnouncementEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.name("url")
    uriAdapter.toJson(writer, value.url)
    writer.endObject()
  }
  
  override fun fromJson(reader: JsonReader): AnnouncementEntity {
    reader.beginObject()
    var title: String? = null
    var body: String? = null
    var url: Uri? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here. A key that appears twice overwrites its earlier
        // value.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        2 -> url = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is still null here was missing from the object. For example,
    // {"title":"a","body":"b"} throws a missing-property error for url.
    return AnnouncementEntity(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }
  
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AnnouncementEntity").append(')')
  }
}
