/*
 * Converts a JSON object with six snake_case keys to and from WalkthroughTopApiEntity using Moshi.
 * Each key is read or written by a child adapter taken from the Moshi instance at construction.
 * One string adapter serves both URL keys, and the list, ranking and header-video values each have
 * their own adapter. fromJson gathers values into locals and builds the entity after the object
 * closes. toJson hands off to writeEntity, which emits every key in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WalkthroughTopApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughTopApiEntity>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order. Inserting a key in the middle would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover_image_url", "announcements", "global_menu", "article_ranking", "article_list_url", "header_video")

    /**
     * Shared by cover_image_url and article_list_url, whose results go into nullable locals with
     * no null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coverImageUrl")

    private val nullableListOfAnnouncementEntityAdapter: JsonAdapter<List<WalkthroughTopApiEntity.AnnouncementEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WalkthroughTopApiEntity.AnnouncementEntity::class.java), emptySet(), "announcements")

    private val nullableListOfGlobalMenuEntityAdapter: JsonAdapter<List<WalkthroughTopApiEntity.GlobalMenuEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, WalkthroughTopApiEntity.GlobalMenuEntity::class.java), emptySet(), "globalMenu")

    private val nullableArticleRankingEntityAdapter: JsonAdapter<WalkthroughTopApiEntity.ArticleRankingEntity?> = moshi.adapter(WalkthroughTopApiEntity.ArticleRankingEntity::class.java, emptySet(), "articleRanking")

    private val nullableHeaderVideoEntityAdapter: JsonAdapter<HeaderVideoEntity?> = moshi.adapter(HeaderVideoEntity::class.java, emptySet(), "headerVideo")

    override fun toJson(writer: JsonWriter, value: WalkthroughTopApiEntity?) = writeEntity(writer, value)

    override fun fromJson(reader: JsonReader): WalkthroughTopApiEntity {
        var coverImageUrl: String? = null
        var announcements: List<WalkthroughTopApiEntity.AnnouncementEntity>? = null
        var globalMenu: List<WalkthroughTopApiEntity.GlobalMenuEntity>? = null
        var articleRanking: WalkthroughTopApiEntity.ArticleRankingEntity? = null
        var articleListUrl: String? = null
        var headerVideo: HeaderVideoEntity? = null

        reader.beginObject()
        // Loops over name/value pairs until the object ends. A repeated key overwrites the earlier
        // value. A key not in options makes selectName return -1, so its name and whole value are
        // skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coverImageUrl = stringAdapter.fromJson(reader)
                1 -> announcements = nullableListOfAnnouncementEntityAdapter.fromJson(reader)
                2 -> globalMenu = nullableListOfGlobalMenuEntityAdapter.fromJson(reader)
                3 -> articleRanking = nullableArticleRankingEntityAdapter.fromJson(reader)
                4 -> articleListUrl = stringAdapter.fromJson(reader)
                5 -> headerVideo = nullableHeaderVideoEntityAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked for presence, so any key the JSON lacks reaches the constructor as
        // null.
        return WalkthroughTopApiEntity(
            coverImageUrl,
            announcements,
            globalMenu,
            articleRanking,
            articleListUrl,
            headerVideo
        )
    }

    /**
     * A null entity throws instead of producing JSON null, so callers that need null output wrap
     * the adapter with nullSafe(). Otherwise all six keys are written in the same order as
     * options, and nullable values go straight to the child adapters.
     */
    fun writeEntity(writer: JsonWriter, entity: WalkthroughTopApiEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cover_image_url")
        stringAdapter.toJson(writer, entity.coverImageUrl)

        writer.name("announcements")
        nullableListOfAnnouncementEntityAdapter.toJson(writer, entity.announcements)

        writer.name("global_menu")
        nullableListOfGlobalMenuEntityAdapter.toJson(writer, entity.globalMenu)

        writer.name("article_ranking")
        nullableArticleRankingEntityAdapter.toJson(writer, entity.articleRanking)

        writer.name("article_list_url")
        stringAdapter.toJson(writer, entity.articleListUrl)

        writer.name("header_video")
        nullableHeaderVideoEntityAdapter.toJson(writer, entity.headerVideo)

        writer.endObject()
    }

    /**
     * Capacity 45 is the exact length: 21 characters for the prefix, 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WalkthroughTopApiEntity").append(')')
    }
}
