/*
 * Converts FirebaseStorageGameReviewDiscoveryEntity to and from JSON. fromJson matches keys by
 * index through options, passes each value to a delegate adapter, and tracks in a bit mask which
 * defaulted constructor parameters were supplied. It then calls either the primary constructor or
 * the cached synthetic default-argument constructor. toJson always writes both keys. A null value
 * or a missing version raises Moshi's JsonDataException.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [FirebaseStorageGameReviewDiscoveryEntity].
 */
class FirebaseStorageGameReviewDiscoveryEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<FirebaseStorageGameReviewDiscoveryEntity>() {
    @Volatile
    private var constructorRef: Constructor<FirebaseStorageGameReviewDiscoveryEntity>? = null

    /**
     * selectName returns 0 for games, 1 for version and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("games", "version")

    private val gamesAdapter: JsonAdapter<List<FirebaseStorageGameReviewDiscoveryEntity.GameEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FirebaseStorageGameReviewDiscoveryEntity.GameEntity::class.java),
                    emptySet(), "games")
    private val versionAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
                    emptySet(), "version")

    /**
     * Encoding is delegated to writeEntity, which writes games before version.
     */
    override fun toJson(writer: JsonWriter, value: FirebaseStorageGameReviewDiscoveryEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: JsonReader): FirebaseStorageGameReviewDiscoveryEntity {
        reader.beginObject()
        var games: List<FirebaseStorageGameReviewDiscoveryEntity.GameEntity>? = null
        var version: String? = null
        // Bit 0 stands for the default parameter of games, and a set bit means "use the default",
        // so -1 starts with every default selected.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val result = gamesAdapter.fromJson(reader)
                    if (result != null) {
                        games = result
                    } else {
                        throw Util.unexpectedNull("games", "games", reader)
                    }
                    // This bit is cleared only after a non-null games has been stored, which is
                    // why games!! below holds.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    val result = versionAdapter.fromJson(reader)
                    if (result != null) {
                        version = result
                    } else {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means games was read, so no default is needed and the primary constructor is
        // enough; if the games key appears twice, the later list is kept.
        if (mask0 == 0xfffffffe.toInt()) {
            return FirebaseStorageGameReviewDiscoveryEntity(
                    games = games!!,
                    version = version ?: throw Util.missingProperty("version", "version", reader)
            )
        } else {
            // Absent "games" falls back to its default through the synthetic constructor.
            val localConstructor = this.constructorRef
                    ?: FirebaseStorageGameReviewDiscoveryEntity::class.java.getDeclaredConstructor(
                            List::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, {"version":"2"} leaves mask0 at -1, so the constructor receives games =
            // null with bit 0 set and substitutes emptyList(); the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(games,
                    version ?: throw Util.missingProperty("version", "version", reader),
                    mask0, null)
        }
    }

    fun writeEntity(writer: JsonWriter,
                    entity: FirebaseStorageGameReviewDiscoveryEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("games")
        gamesAdapter.toJson(writer, entity.games)
        writer.name("version")
        versionAdapter.toJson(writer, entity.version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "FirebaseStorageGameReviewDiscoveryEntity" + ")"
}
