/*
 * Converts ConditionsEntity to and from a JSON object with a single tags field. While reading, a
 * bit mask records whether tags appeared. If it did, the constructor is called directly. If not,
 * the Kotlin defaults constructor is looked up reflectively, cached, and invoked so the empty-list
 * default applies.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConditionsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ConditionsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tags")

  private val tagsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<ConditionsEntity>? = null

  override fun fromJson(reader: JsonReader): ConditionsEntity {
    var tags: List<String>? = null
    // Every bit starts set, and a set bit tells the defaults constructor to use that parameter's
    // default. Clearing bit 0 marks tags as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws, whereas an absent key falls back to emptyList().
          tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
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
    // Example: {"tags":["a"]} leaves mask0 at 0xfffffffe and takes the direct branch, while {}
    // leaves it at -1, so the reflective path fills tags with emptyList().
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ConditionsEntity(
          tags = tags as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (reused for performance)
      val localConstructor: Constructor<ConditionsEntity> = this.constructorRef ?:
          ConditionsEntity::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Threads may race to look up the constructor. Volatile makes the cached reference visible,
      // and any thread's lookup yields an equivalent constructor. The trailing null fills the
      // marker parameter.
      localConstructor.newInstance(
          tags,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ConditionsEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tags")
    tagsAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  /**
   * The capacity 38 matches the built string: 21 for the prefix, 16 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ConditionsEntity").append(')')
    }
}
