/*
 * Converts PlayListEntity.GameEntity to and from a flat JSON object with snake_case keys, plus a
 * nested movie object. fromJson reads the keys in any order into nullable locals and validates
 * them only once the object is closed. Every key except position is required and may not be null.
 * The movie value is delegated to whatever adapter Moshi supplies for MovieEntity. toJson always
 * writes all twelve keys in the order they are declared in options.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlayListEntity_GameEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlayListEntity.GameEntity>() {
    /**
     * Positions 0 to 11 in this list are the selectName results that fromJson branches on, so
     * reordering the list without reordering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("game_id", "name", "short_name", "description", "icon_url", "movie", "android_store_url", "article_url", "position", "is_cpi", "is_tie_up_game", "is_paid")

    /**
     * This single non-null Int adapter serves game_id, is_cpi, is_tie_up_game and is_paid. Only
     * position gets the nullable adapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "gameId")

    /**
     * This adapter is shared by all six string fields, not just name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    private val movieAdapter: JsonAdapter<PlayListEntity.GameEntity.MovieEntity> = moshi.adapter(PlayListEntity.GameEntity.MovieEntity::class.java, kotlin.collections.emptySet(), "movie")

    private val positionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet()
            , "position")

    override fun toJson(writer: JsonWriter, value: PlayListEntity.GameEntity?) {
        // Passing null directly is refused. A caller holding a nullable GameEntity has to wrap
        // this adapter with nullSafe(), as the message says.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("game_id")
        this.intAdapter.toJson(writer, value.gameId)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("short_name")
        this.stringAdapter.toJson(writer, value.shortName)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("icon_url")
        this.stringAdapter.toJson(writer, value.iconUrl)
        writer.name("movie")
        this.movieAdapter.toJson(writer, value.movie)
        writer.name("android_store_url")
        this.stringAdapter.toJson(writer, value.androidStoreUrl)
        writer.name("article_url")
        this.stringAdapter.toJson(writer, value.articleUrl)
        writer.name("position")
        // position is the only value here that may be written as null.
        this.positionAdapter.toJson(writer, value.position)
        writer.name("is_cpi")
        this.intAdapter.toJson(writer, value.isCpi)
        writer.name("is_tie_up_game")
        this.intAdapter.toJson(writer, value.isTieUpGame)
        writer.name("is_paid")
        this.intAdapter.toJson(writer, value.isPaid)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PlayListEntity.GameEntity {
        var gameId: Int? = null
        var name: String? = null
        var shortName: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var movie: PlayListEntity.GameEntity.MovieEntity? = null
        var androidStoreUrl: String? = null
        var articleUrl: String? = null
        var position: Int? = null
        var isCpi: Int? = null
        var isTieUpGame: Int? = null
        var isPaid: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Each required key rejects a JSON null immediately, with an exception naming the
                // Kotlin property and the JSON key. If a key appears twice, the later value
                // overwrites the earlier one.
                0 -> gameId = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("gameId", "game_id", reader)

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

                2 -> shortName = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortName", "short_name", reader)

                3 -> description = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)

                4 -> iconUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrl", "icon_url", reader)

                5 -> movie = this.movieAdapter.fromJson(reader) ?: throw unexpectedNull("movie", "movie", reader)

                6 -> androidStoreUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("androidStoreUrl", "android_store_url", reader)

                7 -> articleUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("articleUrl", "article_url", reader)

                // For position, an explicit null and an absent key both leave the value null, so
                // the two cases cannot be told apart afterwards.
                8 -> position = this.positionAdapter.fromJson(reader)

                9 -> isCpi = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("isCpi", "is_cpi", reader)

                10 -> isTieUpGame = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("isTieUpGame", "is_tie_up_game", reader)

                11 -> isPaid = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("isPaid", "is_paid", reader)

                else -> reader.skipName()
                        .also {
                            // Keys not in options are skipped name first, then value, so extra
                            // keys are ignored rather than failing the read.
                            reader.skipValue()
                        }
            }
        }
        reader.endObject()
        // The missing-key checks run in parameter order after endObject, so only the first absent
        // key is reported. For example, an object lacking both name and movie fails on name.
        return PlayListEntity.GameEntity(
                gameId = gameId ?: throw missingProperty("gameId", "game_id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                shortName = shortName ?: throw missingProperty("shortName", "short_name", reader),
                description = description ?: throw missingProperty("description", "description", reader),
                iconUrl = iconUrl ?: throw missingProperty("iconUrl", "icon_url", reader),
                movie = movie ?: throw missingProperty("movie", "movie", reader),
                androidStoreUrl = androidStoreUrl ?: throw missingProperty("androidStoreUrl", "android_store_url", reader),
                articleUrl = articleUrl ?: throw missingProperty("articleUrl", "article_url", reader),
                position = position,
                isCpi = isCpi ?: throw missingProperty("isCpi", "is_cpi", reader),
                isTieUpGame = isTieUpGame ?: throw missingProperty("isTieUpGame", "is_tie_up_game", reader),
                isPaid = isPaid ?: throw missingProperty("isPaid", "is_paid", reader))
    }

    /**
     * The capacity of 47 is the exact length: 21 for the prefix, 25 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(47)
                    .append("GeneratedJsonAdapter(")
                    .append("PlayListEntity.GameEntity")
                    .append(')')
                    .toString()
}
