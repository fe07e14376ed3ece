/*
 * Maps OGPEntity to a single-key JSON object and back. The Uri conversion is delegated entirely to
 * the adapter that the supplied Moshi instance returns for Uri, so reading and writing the URL
 * depend on that registration.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OGPEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OGPEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("og_image_url")

  private val ogImageUrlAdapter: JsonAdapter<Uri> = moshi.adapter<Uri>(Uri::class.java, emptySet(),
      "ogImageUrl")

  override fun toJson(writer: JsonWriter, value: OGPEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("og_image_url")
    ogImageUrlAdapter.toJson(writer, value.ogImageUrl)
    writer.endObject()
  }

  /**
   * The only required key is og_image_url; other keys are skipped, a null throws unexpectedNull,
   * and absence throws missingProperty after the object ends.
   */
  override fun fromJson(reader: JsonReader): OGPEntity {
    var ogImageUrl: Uri? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ogImageUrl = ogImageUrlAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ogImageUrl", "og_image_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OGPEntity(
        ogImageUrl = ogImageUrl ?:
            throw Util.missingProperty("ogImageUrl", "og_image_url", reader)
    )
  }

  /**
   * 31 is the exact label length: a 21-character prefix, 9 for the name, one paren.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("OGPEntity").append(')') }
}
