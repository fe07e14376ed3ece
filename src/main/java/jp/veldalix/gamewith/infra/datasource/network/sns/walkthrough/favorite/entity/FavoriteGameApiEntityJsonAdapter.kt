/*
 * Converts FavoriteGameApiEntity to and from JSON and hands the nested object to Moshi's adapter
 * for FavoriteGameResultEntity. fromJson records in a bit mask whether "result" appeared. If it
 * did, fromJson calls the constructor directly. If not, it calls the Kotlin defaults constructor,
 * which it finds by reflection and caches in cachedConstructor.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteGameApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteGameApiEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<FavoriteGameResultEntity> = moshi.adapter<FavoriteGameResultEntity>(FavoriteGameResultEntity::class.java, emptySet(), "result")

  /**
   * Stays null until the first JSON without "result" needs the reflective path; Volatile makes a
   * stored value visible to other threads.
   */
  @Volatile
  private var cachedConstructor: Constructor<FavoriteGameApiEntity>? = null

  /**
   * A capacity of 43 fits "GeneratedJsonAdapter(" (21 chars), the class name (21) and ")" exactly.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FavoriteGameApiEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): FavoriteGameApiEntity {
    var result0: FavoriteGameResultEntity? = null
    // Each set bit marks a parameter that still takes its default, so -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If "result" appears twice, the later value wins because each read overwrites result0.
          result0 = resultAdapter.fromJson(reader)
          if (result0 == null) {
            throw Util.unexpectedNull("result", "result", reader)
          }
          // Clears bit 0, so reading "result" leaves the mask at 0xfffffffe.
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
    // Example: {} keeps the mask at -1, so the reflective call below passes bit 0 set and the
    // default result is built; {"result":{}} gives 0xfffffffe and takes the direct call.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return FavoriteGameApiEntity(
          result = result0!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<FavoriteGameApiEntity> = this.cachedConstructor ?:
        FavoriteGameApiEntity::class.java.getDeclaredConstructor(FavoriteGameResultEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        result0,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteGameApiEntity?) {
    // Wrapping the adapter with nullSafe() writes JSON null instead of failing here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
