/*
 * Reads and writes UserProfileApiEntity as a JSON object with a single profile key, passing the
 * nested value to the ProfileEntity adapter obtained from Moshi. fromJson holds the profile in a
 * local until the object ends and then builds the entity; toJson goes through writeEntity.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileApiEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile")

  /**
   * This adapter is taken from the Moshi instance, so nested parsing follows whatever adapter
   * Moshi holds for ProfileEntity.
   */
  private val profileAdapter: JsonAdapter<UserProfileApiEntity.ProfileEntity> =
      moshi.adapter<UserProfileApiEntity.ProfileEntity>(UserProfileApiEntity.ProfileEntity::class.java,
      emptySet(), "profile")

  override fun toJson(writer: JsonWriter, value_: UserProfileApiEntity?) {
    writeEntity(writer, value_)
    return
  }

  override fun fromJson(reader: JsonReader): UserProfileApiEntity {
    var profile: UserProfileApiEntity.ProfileEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than profile returns -1 and is skipped along with its value. A null profile
      // throws at once.
      when (reader.selectName(options)) {
        0 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without profile, such as {}, throws a missing-property error here.
    return UserProfileApiEntity(
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  fun writeEntity(writer: JsonWriter, entity: UserProfileApiEntity?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, entity.profile)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(42)
        .append("GeneratedJsonAdapter(")
        .append("UserProfileApiEntity")
    stringBuilder.append(')')
    return stringBuilder.toString()
  }
}
