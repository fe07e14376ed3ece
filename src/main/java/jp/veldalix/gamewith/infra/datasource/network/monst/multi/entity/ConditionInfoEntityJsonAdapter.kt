/*
 * Reads and writes a ConditionInfoEntity as a JSON object with one required field,
 * recommended_tags, a string list handled by a list adapter obtained from Moshi. When reading,
 * unknown keys are skipped, an explicit null throws at once, and an absent key throws once the
 * object closes. Writing rejects a null entity and always emits the field.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConditionInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ConditionInfoEntity>() {
  /**
   * Pre-encoded names let selectName return 0 for recommended_tags and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommended_tags")

  private val recommendedTagsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "recommended_tags")

  override fun fromJson(reader: JsonReader): ConditionInfoEntity {
    var recommended_tags: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the later value overwrites the earlier one.
        0 -> recommended_tags = recommendedTagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommended_tags",
            "recommended_tags", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so a missing key is reported here rather
    // than mid-read.
    return ConditionInfoEntity(
        recommendedTags = recommended_tags ?: throw Util.missingProperty("recommended_tags",
            "recommended_tags", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ConditionInfoEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommended_tags")
    recommendedTagsAdapter.toJson(writer, value.recommendedTags)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact length: 21 for the prefix, 19 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ConditionInfoEntity").append(')')
    }
}
