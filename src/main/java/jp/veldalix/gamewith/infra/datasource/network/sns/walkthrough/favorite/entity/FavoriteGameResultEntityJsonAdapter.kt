/*
 * Converts FavoriteGameResultEntity to and from JSON and reads only the "message" key. When
 * "message" is read, fromJson clears bit 0 of a mask. With the bit cleared, it calls the
 * constructor directly. Otherwise it calls the defaults constructor, which it finds reflectively
 * once and caches.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteGameResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteGameResultEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

  /**
   * Filled on the first parse without "message"; Volatile lets other threads see the stored value.
   */
  @Volatile
  private var cachedConstructor: Constructor<FavoriteGameResultEntity>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FavoriteGameResultEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): FavoriteGameResultEntity {
    var message0: String? = null
    // Every bit starts set, which means every defaulted parameter still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message0 = messageAdapter.fromJson(reader)
          // An explicit "message": null fails; only a missing key uses the default.
          if (message0 == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"message":"ok"} gives mask 0xfffffffe and the direct call, while {} keeps -1 so
    // the constructor below supplies the default message.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return FavoriteGameResultEntity(
          message = message0!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<FavoriteGameResultEntity> = this.cachedConstructor ?:
        FavoriteGameResultEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        message0,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteGameResultEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    // Always writes "message", including when it holds the default value.
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
