/*
 * Converts GameEntity to and from a JSON object with keys "id" and "name", handing each value to
 * an adapter fetched from Moshi when this adapter is built. Reading collects fields into nullable
 * locals and builds the entity only after the object closes; writing emits both keys in a fixed
 * order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GameEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GameEntity>() {
  /**
   * Index order here matches the when branches in fromJson: 0 is id, 1 is name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "id")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  override fun toJson(writer: JsonWriter, value: GameEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): GameEntity {
    var id: Int? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; an explicit null throws at once, while an
      // absent key throws only after endObject.
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GameEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Capacity 32 is the label's exact length: 21 for the prefix, 10 for the class name, 1 for the
   * paren.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("GameEntity").append(')') }
}
