/*
 * Converts FavoriteGameListApiEntity to and from JSON, and Moshi's collection adapter handles the
 * entries. Like the other defaulted adapters, it clears bit 0 of a mask when "result" is read. It
 * then builds the object directly, or calls the cached defaults constructor so the empty list
 * fills in.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteGameListApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteGameListApiEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * MutableList and List both map to java.util.List on the JVM, so this requests a list adapter
   * whose elements go through FavoriteGameListResultEntity's adapter.
   */
  private val resultAdapter: JsonAdapter<List<FavoriteGameListResultEntity>> = moshi.adapter<List<FavoriteGameListResultEntity>>(Types.newParameterizedType(MutableList::class.java, FavoriteGameListResultEntity::class.java), emptySet(), "result")

  @Volatile
  private var cachedConstructor: Constructor<FavoriteGameListApiEntity>? = null

  /**
   * 47 is 21 chars for "GeneratedJsonAdapter(", 25 for the class name and one for ")".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("FavoriteGameListApiEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): FavoriteGameListApiEntity {
    var result0: List<FavoriteGameListResultEntity>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = resultAdapter.fromJson(reader)
          // An explicit "result": null fails here; only an absent key falls back to the empty
          // default.
          if (result0 == null) {
            throw Util.unexpectedNull("result", "result", reader)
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
    // Example: {"result":[]} clears bit 0 (mask 0xfffffffe) and builds directly, while {} leaves
    // -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return FavoriteGameListApiEntity(
          result = result0!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<FavoriteGameListApiEntity> = this.cachedConstructor ?:
        FavoriteGameListApiEntity::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        result0,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteGameListApiEntity?) {
    // toJson rejects a null value; nullSafe() would write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
