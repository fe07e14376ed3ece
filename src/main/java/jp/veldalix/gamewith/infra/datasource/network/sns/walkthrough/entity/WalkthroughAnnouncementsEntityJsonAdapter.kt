/*
 * Converts WalkthroughAnnouncementsEntity to and from JSON, with its single announcements field
 * handled by a list adapter. That list adapter is built from a parameterized List type, so each
 * element is parsed by whatever adapter Moshi supplies for the nested entity. fromJson skips
 * unknown names and either returns an entity or throws. toJson refuses null values.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WalkthroughAnnouncementsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WalkthroughAnnouncementsEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("announcements")

    private val announcementsAdapter: JsonAdapter<List<WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity::class.java), emptySet(), "announcements")

    override fun fromJson(reader: JsonReader): WalkthroughAnnouncementsEntity? {
        var announcements: List<WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list fails right away; an absent key is caught after the loop.
                0 -> announcements = announcementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("announcements", "announcements", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Even though the return type is nullable, this path always produces an entity or throws
        // missingProperty.
        return WalkthroughAnnouncementsEntity(
                announcements = announcements ?: throw Util.missingProperty("announcements", "announcements", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalkthroughAnnouncementsEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("announcements")
        announcementsAdapter.toJson(writer, value.announcements)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(WalkthroughAnnouncementsEntity)"

}
