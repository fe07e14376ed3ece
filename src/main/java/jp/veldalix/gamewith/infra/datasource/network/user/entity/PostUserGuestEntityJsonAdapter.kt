/*
 * Converts PostUserGuestEntity to and from JSON with Moshi. Parsing reads user_id and
 * authorization_key into locals and builds the entity only after the whole object has been read.
 * toJson delegates to writeEntity, which writes both keys through the shared string adapter.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostUserGuestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PostUserGuestEntity>() {
  /**
   * Name indices here must match the when branches in fromJson: 0 is user_id and 1 is
   * authorization_key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id",
      "authorization_key")

  /**
   * One String adapter reads and writes both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  override fun toJson(writer: JsonWriter, value_: PostUserGuestEntity?) {
    writeEntity(writer, value_)
    return
  }

  override fun fromJson(reader: JsonReader): PostUserGuestEntity {
    var userId: String? = null
    var authorizationKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1 and are skipped along with their values. A repeated key overwrites
      // the earlier value, and a JSON null throws at once.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)
        1 -> authorizationKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorizationKey",
            "authorization_key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here; for example, {"user_id":"a"} fails on
    // authorizationKey.
    return PostUserGuestEntity(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        authorizationKey = authorizationKey ?: throw Util.missingProperty("authorizationKey",
            "authorization_key", reader)
    )
  }

  /**
   * Rejects null instead of writing a JSON null.
   */
  fun writeEntity(writer: JsonWriter, entity: PostUserGuestEntity?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, entity.userId)
    writer.name("authorization_key")
    stringAdapter.toJson(writer, entity.authorizationKey)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String {
    val stringBuilder = StringBuilder(41)
        .append("GeneratedJsonAdapter(")
        .append("PostUserGuestEntity")
    stringBuilder.append(')')
    return stringBuilder.toString()
  }
}
