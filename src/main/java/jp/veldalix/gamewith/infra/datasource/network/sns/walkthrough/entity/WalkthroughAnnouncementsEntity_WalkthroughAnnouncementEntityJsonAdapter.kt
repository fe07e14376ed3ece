/*
 * Converts one walkthrough announcement between the nested WalkthroughAnnouncementEntity and a
 * JSON object with six keys: id, game_id, title, article_url, icon_url and updated_at. fromJson
 * walks the object once. It matches each key by its position in options and decodes the value with
 * one of three shared value adapters. After the loop it requires all six values before building
 * the entity. toJson writes the same six keys back. Unknown keys are dropped on reading, so a
 * read-then-write round trip keeps only these six.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WalkthroughAnnouncementsEntity_WalkthroughAnnouncementEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity>() {
    /**
     * The position of a name in this list is the index that selectName returns, so the order must
     * match the when branches in fromJson: 0 is id and 5 is updated_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "game_id", "title",
            "article_url", "icon_url", "updated_at")

    /**
     * One Int adapter serves both id and game_id, and stringAdapter below serves title,
     * article_url and icon_url.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "updatedAt")

    override fun toString(): String {
        // Capacity 82 is the exact length of the result: 21 prefix characters, 60 for the type
        // name and 1 closing parenthesis.
        return StringBuilder(82).append("GeneratedJsonAdapter(").append("WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity").append(')').toString()
    }

    /**
     * Each field stays null until its key is read, so null after the loop means the key never
     * appeared. A key that appears twice is decoded twice, and the later value wins.
     */
    override fun fromJson(reader: JsonReader): WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity {
        reader.beginObject()
        var id: Int? = null
        var gameId: Int? = null
        var title: String? = null
        var articleUrl: String? = null
        var iconUrl: String? = null
        var updatedAt: Long? = null
        while (reader.hasNext()) {
            // -1 means the key is not in options. Both its name and its value are skipped, which
            // leaves the reader on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A key whose value is JSON null fails here with an unexpected-null error,
                    // which is separate from the missing-property error raised after the loop.
                    if (id == null) {
                        val _e: JsonDataException = Util.unexpectedNull("id", "id", reader)
                        throw _e
                    }
                }
                1 -> {
                    gameId = intAdapter.fromJson(reader)
                    if (gameId == null) {
                        val _e: JsonDataException = Util.unexpectedNull("gameId",
                                "game_id", reader)
                        throw _e
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        val _e: JsonDataException = Util.unexpectedNull("title", "title",
                                reader)
                        throw _e
                    }
                }
                3 -> {
                    articleUrl = stringAdapter.fromJson(reader)
                    if (articleUrl == null) {
                        val _e: JsonDataException = Util.unexpectedNull("articleUrl",
                                "article_url", reader)
                        throw _e
                    }
                }
                4 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        val _e: JsonDataException = Util.unexpectedNull("iconUrl", "icon_url",
                                reader)
                        throw _e
                    }
                }
                5 -> {
                    updatedAt = longAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        val _e: JsonDataException = Util.unexpectedNull("updatedAt",
                                "updated_at", reader)
                        throw _e
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in constructor order and stop at the first absent field, so input that
        // lacks both game_id and title fails on game_id.
        if (id == null) {
            val _e: JsonDataException = Util.missingProperty("id", "id", reader)
            throw _e
        } else {
            val _now_id: Int = id
            if (gameId == null) {
                val _e: JsonDataException = Util.missingProperty("gameId", "game_id", reader)
                throw _e
            } else {
                val _now_gameId: Int = gameId
                if (title == null) {
                    val _e: JsonDataException = Util.missingProperty("title", "title", reader)
                    throw _e
                } else {
                    if (articleUrl == null) {
                        val _e: JsonDataException = Util.missingProperty("articleUrl",
                                "article_url", reader)
                        throw _e
                    } else {
                        if (iconUrl == null) {
                            val _e: JsonDataException = Util.missingProperty("iconUrl", "icon_url",
                                    reader)
                            throw _e
                        } else {
                            if (updatedAt == null) {
                                val _e: JsonDataException = Util.missingProperty("updatedAt",
                                        "updated_at", reader)
                                throw _e
                            } else {
                                val _now_updatedAt: Long = updatedAt
                                return WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity(_now_id,
                                        _now_gameId, title, articleUrl, iconUrl, _now_updatedAt)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, entity:
            WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity?) {
        // Throws instead of writing JSON null, so a caller that may pass null needs the nullSafe()
        // wrapper.
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order under their snake_case names, whatever order they
        // had when read.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, entity.id)
        writer.name("game_id")
        intAdapter.toJson(writer, entity.gameId)
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("article_url")
        stringAdapter.toJson(writer, entity.articleUrl)
        writer.name("icon_url")
        stringAdapter.toJson(writer, entity.iconUrl)
        writer.name("updated_at")
        longAdapter.toJson(writer, entity.updatedAt)
        writer.endObject()
    }
}
