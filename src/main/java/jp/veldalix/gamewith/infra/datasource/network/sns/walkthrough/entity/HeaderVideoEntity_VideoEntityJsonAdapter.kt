/*
 * Converts HeaderVideoEntity.VideoEntity to and from a JSON object holding "video_id" and
 * "video_url", both required. fromJson scans keys in any order into nullable locals and builds the
 * value only once the object closes; toJson writes both keys in that fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HeaderVideoEntity_VideoEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<HeaderVideoEntity.VideoEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("video_id", "video_url")

  private val videoIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "videoId")

  private val videoUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "videoUrl")

  /**
   * A null value throws instead of writing JSON null; callers needing nulls wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: HeaderVideoEntity.VideoEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video_id")
    videoIdAdapter.toJson(writer, value.videoId)
    writer.name("video_url")
    videoUrlAdapter.toJson(writer, value.videoUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): HeaderVideoEntity.VideoEntity {
    var videoId: Int? = null
    var videoUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null for either key fails immediately through unexpectedNull; a key never seen
      // fails later through missingProperty, e.g. {"video_id":5} reports video_url missing.
      when (reader.selectName(options)) {
        0 -> videoId = videoIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoId", "video_id", reader)
        1 -> videoUrl = videoUrlAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoUrl", "video_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HeaderVideoEntity.VideoEntity(
        videoId = videoId ?:
            throw Util.missingProperty("videoId", "video_id", reader),
        videoUrl = videoUrl ?:
            throw Util.missingProperty("videoUrl", "video_url", reader)
    )
  }

  /**
   * 51 equals 21 prefix characters plus 29 for the nested name plus the closing paren.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("HeaderVideoEntity.VideoEntity").append(')') }
}
