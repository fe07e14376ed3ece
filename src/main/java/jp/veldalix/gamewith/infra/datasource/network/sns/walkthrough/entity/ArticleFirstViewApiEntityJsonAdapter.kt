/*
 * Reads and writes ArticleFirstViewApiEntity as a JSON object with the keys firstview,
 * header_video and game. Each key is handled by an adapter for that nested type, taken from the
 * Moshi instance passed in. Only firstview is required; the other two stay null when they are
 * absent or null. Unknown keys are skipped.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleFirstViewApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleFirstViewApiEntity>()
    {
  /**
   * The position of each name is the index that selectName returns to the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstview", "header_video",
      "game")
  
  private val firstViewAdapter: JsonAdapter<FirstViewEntity> =
      moshi.adapter(FirstViewEntity::class.java, emptySet(), "firstView")
  
  private val headerVideoAdapter: JsonAdapter<HeaderVideoEntity> =
      moshi.adapter(HeaderVideoEntity::class.java, emptySet(), "headerVideo")
  
  private val gameAdapter: JsonAdapter<GameEntity> = moshi.adapter(GameEntity::class.java,
      emptySet(), "game")
  
  override fun toJson(writer: JsonWriter, value: ArticleFirstViewApiEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstview")
    firstViewAdapter.toJson(writer, value.firstView)
    writer.name("header_video")
    headerVideoAdapter.toJson(writer, value.headerVideo)
    writer.name("game")
    gameAdapter.toJson(writer, value.game)
    writer.endObject()
  }
  
  override fun fromJson(reader: JsonReader): ArticleFirstViewApiEntity {
    reader.beginObject()
    var firstView: FirstViewEntity? = null
    var headerVideo: HeaderVideoEntity? = null
    var game: GameEntity? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Only firstview rejects an explicit null. header_video and game take a JSON null as a
        // null field.
        0 -> firstView = firstViewAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("firstView", "firstview", reader)
        1 -> headerVideo = headerVideoAdapter.fromJson(reader)
        // No null check is made here, so a missing or null game key leaves game as null.
        2 -> game = gameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input with only header_video and game, and no firstview, throws a missing-property error.
    // {"firstview":{...}} on its own gives headerVideo = null and game = null.
    return ArticleFirstViewApiEntity(
        firstView = firstView ?: throw Util.missingProperty("firstView", "firstview",
            reader),
        headerVideo = headerVideo,
        game = game)
  }
  
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("ArticleFirstViewApiEntity").append(')')
  }
}
