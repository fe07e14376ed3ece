/*
 * Moshi adapter that reads and writes the picked-up game object by hand. fromJson matches each
 * snake_case key against a fixed option list and holds each value in a nullable local. It then
 * builds the entity, failing if a required field was null or absent. toJson writes the same ten
 * keys in the same order. The string and boolean adapters are looked up once from the Moshi
 * instance passed to the constructor.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.game.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GamePickUpApiEntity_PickUpGameJsonAdapter(moshi: Moshi) :
    JsonAdapter<GamePickUpApiEntity.PickUpGame>() {
  /**
   * The position of each name is the index that selectName returns, so "id" is 0 and
   * "cover_image_url" is 9. Reordering this list means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "name",
      "short_name", "handled_name", "icon_url", "play_life_now", "community_url", "search_words",
      "cover_image_url")

  /**
   * One adapter is shared by all nine required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "playLifeNow")

  /**
   * This is the same String type as stringAdapter, but typed nullable so that a JSON null cover
   * image is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "coverImageUrl")

  /**
   * Keys may arrive in any order. If a key appears twice, the later value wins.
   */
  public override fun fromJson(reader: JsonReader): GamePickUpApiEntity.PickUpGame {
    var id: String? = null
    var url: String? = null
    var name: String? = null
    var shortName: String? = null
    var handledName: String? = null
    var iconUrl: String? = null
    var playLifeNow: Boolean? = null
    var communityUrl: String? = null
    var searchWords: String? = null
    var coverImageUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
            "short_name", reader)
        4 -> handledName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handledName",
            "handled_name", reader)
        5 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
            "icon_url", reader)
        6 -> playLifeNow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playLifeNow",
            "play_life_now", reader)
        7 -> communityUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityUrl",
            "community_url", reader)
        8 -> searchWords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchWords",
            "search_words", reader)
        // cover_image_url is the only optional field. An explicit null and a missing key both
        // leave it null.
        9 -> coverImageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipping only the name would leave the value to be read as the
          // next key.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is positioned after this object for any
    // enclosing parse.
    reader.endObject()

    // Presence is checked only after the whole object is read. A key sent as null fails earlier
    // with unexpectedNull, and an absent key fails here with missingProperty. For example,
    // {"id":"1"} alone fails at url.
    return GamePickUpApiEntity.PickUpGame(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
        handledName = handledName ?: throw Util.missingProperty("handledName", "handled_name",
            reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
        playLifeNow = playLifeNow ?: throw Util.missingProperty("playLifeNow", "play_life_now",
            reader),
        communityUrl = communityUrl ?: throw Util.missingProperty("communityUrl", "community_url",
            reader),
        searchWords = searchWords ?: throw Util.missingProperty("searchWords", "search_words",
            reader),
        coverImageUrl = coverImageUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value: GamePickUpApiEntity.PickUpGame?) {
    // The caller must deal with a null value; this adapter only writes real objects.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("short_name")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("handled_name")
    stringAdapter.toJson(writer, value.handledName)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("play_life_now")
    booleanAdapter.toJson(writer, value.playLifeNow)
    writer.name("community_url")
    stringAdapter.toJson(writer, value.communityUrl)
    writer.name("search_words")
    stringAdapter.toJson(writer, value.searchWords)
    writer.name("cover_image_url")
    nullableStringAdapter.toJson(writer, value.coverImageUrl)
    writer.endObject()
  }

  /**
   * Used when the adapter is printed, for example in logs or error messages.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GamePickUpApiEntity.PickUpGame").append(')') }
}
