/*
 * Converts GamePickUpApiEntity to and from JSON. It handles the "pickup_games" key itself and
 * hands the list to the adapter Moshi resolves for List of PickUpGame, which handles each element.
 * Reading walks all names, keeps the last pickup_games value and skips the rest, and requires that
 * value to be present and non-null. Passing null to toJson throws.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.game.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "unused")
internal class GamePickUpApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GamePickUpApiEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pickup_games")

    /**
     * The list adapter is resolved once per instance from a parameterized type; "pickUpGames" is
     * passed only for error reporting.
     */
    private val pickUpGamesAdapter: JsonAdapter<List<GamePickUpApiEntity.PickUpGame>> = moshi.adapter(Types.newParameterizedType(List::class.java, GamePickUpApiEntity.PickUpGame::class.java), emptySet(), "pickUpGames")

    override fun toJson(writer: JsonWriter, value: GamePickUpApiEntity?) {
        if (value != null) {
            writer.beginObject()
            writer.name("pickup_games")
            pickUpGamesAdapter.toJson(writer, value.pickUpGames)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun fromJson(reader: JsonReader): GamePickUpApiEntity {
        var value: List<GamePickUpApiEntity.PickUpGame>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted as an empty list; only JSON null is rejected
                    // here.
                    value = pickUpGamesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickUpGames", "pickup_games", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key fails only here, after the whole object has been consumed.
        return GamePickUpApiEntity(pickUpGames = value ?: throw Util.missingProperty("pickUpGames", "pickup_games", reader))
    }

    /**
     * 41 only sizes the builder's initial capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GamePickUpApiEntity").append(')')
    }
}
