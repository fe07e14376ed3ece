/*
 * Converts PlayListEntity to and from a JSON object with the keys id, title and games. Reading
 * accepts the keys in any order and holds each value in a local. The entity is built only after
 * the closing brace, so a missing title or games fails at that point, while id may be absent or
 * null. Writing emits the three keys in a fixed order. Each value passes through an adapter taken
 * from the Moshi instance, and the list adapter handles every GameEntity element.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlayListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlayListEntity>() {
    /**
     * The index order here matches the branches in fromJson: id is 0, title 1 and games 2.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "title", "games")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet()
            , "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    private val gamesAdapter: JsonAdapter<List<PlayListEntity.GameEntity>> = moshi.adapter<List<PlayListEntity.GameEntity>>(Types.newParameterizedType( List::class.java, PlayListEntity.GameEntity::class.java), kotlin.collections.emptySet(), "games")

    override fun toJson(writer: JsonWriter, value: PlayListEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("games")
        this.gamesAdapter.toJson(writer, value.games)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PlayListEntity {
        var id: Int? = null
        var title: String? = null
        var games: List<PlayListEntity.GameEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.intAdapter.fromJson(reader)

                // A JSON null for title or games is rejected at once, naming both the property and
                // the key, whereas a null id is simply kept.
                1 -> title = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)

                2 -> games = this.gamesAdapter.fromJson(reader) ?: throw unexpectedNull("games", "games", reader)

                else -> {
                    // selectName returns -1 for unknown keys, and both the name and the value are
                    // skipped. For example, {"title":"A","games":[],"x":1} reads as id null, title
                    // A and an empty games list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayListEntity(
                id = id,
                title = title ?: throw missingProperty("title", "title", reader),
                games = games ?: throw missingProperty("games", "games", reader))
    }

    /**
     * The capacity of 36 is the exact length: 21 characters of prefix, 14 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(36)
                    .append("GeneratedJsonAdapter(")
                    .append("PlayListEntity")
                    .append(')')
                    .toString()
}
