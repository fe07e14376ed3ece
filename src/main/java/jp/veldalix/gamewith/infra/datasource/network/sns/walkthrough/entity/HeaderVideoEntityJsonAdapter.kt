/*
 * Reads and writes HeaderVideoEntity as a JSON object with seven snake_case keys. Field values go
 * through adapters obtained from Moshi once per adapter instance; the video list uses a
 * parameterized List adapter that relies on whatever VideoEntity adapter Moshi supplies. Reading
 * fills nullable locals, then checks the three required fields after the object ends; writing
 * names all seven keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class HeaderVideoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HeaderVideoEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ad_id", "ad_title",
      "ad_description", "ad_icon_url", "ad_url", "videos", "max_display_times_per_day")

  private val adIdAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "adId")

  /**
   * This String? adapter serves three nullable fields: title, description and icon URL.
   */
  private val adTitleAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "adTitle")

  private val adUrlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "adUrl")

  private val videosAdapter: JsonAdapter<List<HeaderVideoEntity.VideoEntity>> =
      moshi.adapter<List<HeaderVideoEntity.VideoEntity>>(Types.newParameterizedType(List::class.java,
      HeaderVideoEntity.VideoEntity::class.java), emptySet(), "videos")

  /**
   * javaObjectType asks for boxed Integer rather than primitive int, so a null cap can be read and
   * written.
   */
  private val maxDisplayTimesPerDayAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "maxDisplayTimesPerDay")

  override fun toJson(writer: JsonWriter, value: HeaderVideoEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_id")
    adIdAdapter.toJson(writer, value.adId)
    writer.name("ad_title")
    adTitleAdapter.toJson(writer, value.adTitle)
    writer.name("ad_description")
    adTitleAdapter.toJson(writer, value.adDescription)
    writer.name("ad_icon_url")
    adTitleAdapter.toJson(writer, value.adIconUrl)
    writer.name("ad_url")
    adUrlAdapter.toJson(writer, value.adUrl)
    writer.name("videos")
    videosAdapter.toJson(writer, value.videos)
    writer.name("max_display_times_per_day")
    maxDisplayTimesPerDayAdapter.toJson(writer, value.maxDisplayTimesPerDay)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): HeaderVideoEntity {
    var adId: Int? = null
    var adTitle: String? = null
    var adDescription: String? = null
    var adIconUrl: String? = null
    var adUrl: String? = null
    var videos: List<HeaderVideoEntity.VideoEntity>? = null
    var maxDisplayTimesPerDay: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each index follows the options order; for example "ad_url" selects 4. Branches 1, 2, 3 and
      // 6 accept a null result without throwing.
      when (reader.selectName(options)) {
        0 -> adId = adIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adId", "ad_id", reader)
        1 -> adTitle = adTitleAdapter.fromJson(reader)
        2 -> adDescription = adTitleAdapter.fromJson(reader)
        3 -> adIconUrl = adTitleAdapter.fromJson(reader)
        4 -> adUrl = adUrlAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adUrl", "ad_url", reader)
        5 -> videos = videosAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videos", "videos", reader)
        6 -> maxDisplayTimesPerDay = maxDisplayTimesPerDayAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are discarded together with their whole value, nested objects
          // included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing ad_id, ad_url or videos throws here; absent optional keys leave those properties
    // null. Example: {"ad_id":1,"ad_url":"u","videos":[]} yields empty videos and a null title,
    // description, icon and cap.
    return HeaderVideoEntity(
        adId = adId ?:
            throw Util.missingProperty("adId", "ad_id", reader),
        adTitle = adTitle,
        adDescription = adDescription,
        adIconUrl = adIconUrl,
        adUrl = adUrl ?:
            throw Util.missingProperty("adUrl", "ad_url", reader),
        videos = videos ?:
            throw Util.missingProperty("videos", "videos", reader),
        maxDisplayTimesPerDay = maxDisplayTimesPerDay
    )
  }

  /**
   * Capacity 39 is the label's exact length: 21 for the prefix, 17 for the class name, 1 for the
   * paren.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("HeaderVideoEntity").append(')') }
}
