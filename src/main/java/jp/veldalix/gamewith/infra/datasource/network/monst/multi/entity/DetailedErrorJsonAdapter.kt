/*
 * Maps DetailedError to and from a JSON object with optional string fields title and body, both
 * read through one shared string adapter. While reading, a bit mask records which fields appeared.
 * When both did, the constructor is called directly. Otherwise a cached reflective call to the
 * Kotlin defaults constructor fills each absent field with null. Writing emits title then body.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailedErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DetailedError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body")

  /**
   * Because both properties are nullable, results from this adapter are assigned without the null
   * checks the other adapters use.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<DetailedError>? = null

  override fun fromJson(reader: JsonReader): DetailedError {
    var title: String? = null
    var body: String? = null
    // Bit 0 stands for title and bit 1 for body. A bit still set after the loop means that field
    // was absent and takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          body = stringAdapter.fromJson(reader)
          // Clearing bits 0 and 1 from -1 gives 0xfffffffc, the value tested after the loop.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"x"} leaves mask0 at 0xfffffffe, which does not match, so the reflective
    // path sets body to its default null.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DetailedError(
          title = title,
          body = body
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (reused for performance)
      val localConstructor: Constructor<DetailedError> = this.constructorRef ?:
          DetailedError::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic signature: both fields, then the mask, then null for
      // the marker slot.
      localConstructor.newInstance(
          title,
          body,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: DetailedError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }

  /**
   * The capacity 35 is 21 for the prefix, 13 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DetailedError").append(')')
    }
}
