/*
 * Reads and writes one favorite entry as {"game_id": n} and maps the JSON key to gameId. Because
 * no parameter has a default, fromJson calls the constructor directly and needs no mask or
 * reflection.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteGameListResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteGameListResultEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("game_id")

  private val gameIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "gameId")

  /**
   * A capacity of 50 covers the 21-char prefix, the 28-char class name and ")".
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FavoriteGameListResultEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): FavoriteGameListResultEntity {
    var gameId0: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If game_id appears twice, the later value wins because each read overwrites gameId0.
          gameId0 = gameIdAdapter.fromJson(reader)
          // A game_id that is present but null fails here with unexpectedNull; a key that never
          // appears fails below with missingProperty.
          if (gameId0 == null) {
            throw Util.unexpectedNull("gameId", "game_id", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FavoriteGameListResultEntity(
        gameId = gameId0 ?: throw Util.missingProperty("gameId", "game_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteGameListResultEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_id")
    gameIdAdapter.toJson(writer, value_.gameId)
    writer.endObject()
  }
}
