/*
 * Converts a JSON object that wraps a single "platforms" array to PlatformsEntity and back. The
 * list adapter parses every element, and this class checks only the wrapper object. For example,
 * {"platforms":[]} gives an empty list and is accepted. {"platforms":null} throws unexpectedNull,
 * and {} throws missingProperty after the object closes. Any other key is skipped by name and
 * value.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlatformsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformsEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("platforms")

    /**
     * Moshi builds this adapter from the parameterized List<PlatformEntity> type. It decodes each
     * array element with the PlatformEntity adapter.
     */
    private val platformsAdapter: JsonAdapter<List<PlatformEntity>> =
            moshi.adapter<List<PlatformEntity>>(Types.newParameterizedType(List::class.java,
                    PlatformEntity::class.java), emptySet(), "platforms")

    override fun fromJson(reader: JsonReader): PlatformsEntity {
        reader.beginObject()
        var platforms: List<PlatformEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> platforms = platformsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "platforms", "platforms", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlatformsEntity(
                platforms = platforms ?: throw missingProperty("platforms", "platforms", reader)
        )
    }

    /**
     * A null entity throws; the only thing written is the platforms array, inside an object.
     */
    override fun toJson(writer: JsonWriter,
                        entity: PlatformsEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("platforms")
        platformsAdapter.toJson(writer, entity.platforms)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlatformsEntity)"
    }
}
