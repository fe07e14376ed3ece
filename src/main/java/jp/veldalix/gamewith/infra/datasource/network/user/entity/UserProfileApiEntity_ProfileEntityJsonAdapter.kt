/*
 * Reads and writes ProfileEntity as a JSON object whose only recognised key is basic, passing the
 * nested value to the BasicEntity adapter from Moshi. Parsing collects basic in a local, checks it
 * after endObject and then builds the entity. Writing goes through writeEntity, which rejects
 * null.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileApiEntity_ProfileEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProfileApiEntity.ProfileEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basic")

  private val basicAdapter: JsonAdapter<UserProfileApiEntity.ProfileEntity.BasicEntity> =
      moshi.adapter<UserProfileApiEntity.ProfileEntity.BasicEntity>(UserProfileApiEntity.ProfileEntity.BasicEntity::class.java,
      emptySet(), "basic")

  override fun toJson(writer: JsonWriter, value_: UserProfileApiEntity.ProfileEntity?) {
    writeEntity(writer, value_)
    return
  }

  override fun fromJson(reader: JsonReader): UserProfileApiEntity.ProfileEntity {
    var basic: UserProfileApiEntity.ProfileEntity.BasicEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null basic throws here; if basic appears twice, the later value wins.
        0 -> basic = basicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basic", "basic", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After skipName consumes the unknown key, skipValue drops its whole value, nested
          // objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing basic throws an error that names both the property and the JSON key.
    return UserProfileApiEntity.ProfileEntity(
        basic = basic ?: throw Util.missingProperty("basic", "basic", reader)
    )
  }

  fun writeEntity(writer: JsonWriter, entity: UserProfileApiEntity.ProfileEntity?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basic")
    basicAdapter.toJson(writer, entity.basic)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 56 is the exact length: 21 for the prefix, 34 for the type name and 1 for the
    // closing parenthesis.
    val stringBuilder = StringBuilder(56)
        .append("GeneratedJsonAdapter(")
        .append("UserProfileApiEntity.ProfileEntity")
    stringBuilder.append(')')
    return stringBuilder.toString()
  }
}
