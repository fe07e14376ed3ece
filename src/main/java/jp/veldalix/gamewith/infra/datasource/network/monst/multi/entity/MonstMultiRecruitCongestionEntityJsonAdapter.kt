/*
 * Converts MonstMultiRecruitCongestionEntity to and from JSON with Moshi's streaming reader and
 * writer. fromJson matches each key by its index in options and keeps the value in a local. It
 * also clears one mask bit for each key it sees. When all four keys arrive it calls the plain
 * constructor. Otherwise it uses the cached default-argument constructor, so absent fields keep
 * their Kotlin defaults. toJson writes all four keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

class MonstMultiRecruitCongestionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiRecruitCongestionEntity>() {
    /**
     * This index order is what the when branches in fromJson rely on: 0 status, 1 message, 2
     * congestion_level, 3 error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "congestion_level", "error")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet<Annotation>(), "status"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation>(), "message"
    )
    private val commonErrorEntityAdapter: JsonAdapter<CommonErrorEntity?> =
        moshi.adapter<CommonErrorEntity?>(
            CommonErrorEntity::class.java,
            emptySet<Annotation>(), "error"
        )

    @Volatile
    private var constructorRef: Constructor<MonstMultiRecruitCongestionEntity>? = null

    override fun toJson(writer: JsonWriter, value: MonstMultiRecruitCongestionEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written, even when message or error is null; the null is handed to that
            // field's adapter.
            writer.beginObject()
            writer.name("status")
            this.intAdapter.toJson(writer, value.status)
            writer.name("message")
            this.stringAdapter.toJson(writer, value.message)
            writer.name("congestion_level")
            this.intAdapter.toJson(writer, value.congestion_level)
            writer.name("error")
            this.commonErrorEntityAdapter.toJson(writer, value.error)
            writer.endObject()
        }
    }

    override fun fromJson(reader: JsonReader): MonstMultiRecruitCongestionEntity? = reader.run {
        var status: Int = 0
        var message: String? = null
        var congestionLevel: Int = 0
        var error: CommonErrorEntity? = null
        beginObject()
        // Starts with all bits set, and each key read clears its bit (1 status, 2 message, 4
        // congestion_level, 8 error), so a bit still set means the key was absent.
        var mask = -1

        loop@ while (hasNext()) {
            when (selectName(this@MonstMultiRecruitCongestionEntityJsonAdapter.options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra server fields do not make parsing fail.
                    skipName()
                    skipValue()
                }
                0 -> {
                    // A status that is present but reads as null throws here rather than falling
                    // back to the default 0.
                    status = intAdapter.fromJson(this) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", this)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(this)
                    mask = mask and 2.inv()
                }
                2 -> {
                    congestionLevel = intAdapter.fromJson(this) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("congestion_level", "congestion_level", this)
                    mask = mask and 4.inv()
                }
                3 -> {
                    error = this@MonstMultiRecruitCongestionEntityJsonAdapter.commonErrorEntityAdapter.fromJson(this)
                    mask = mask and 8.inv()
                }
                else -> Unit
            }
        }
        endObject()

        // -16 is ~0xF, the value left when all four bits are cleared. Example:
        // {"status":1,"message":"x"} leaves -1 & ~1 & ~2 = -4, so this case takes the reflective
        // path.
        if (mask == -16) {
            MonstMultiRecruitCongestionEntity(status, message, congestionLevel, error)
        } else {
            var localConstructor: Constructor<MonstMultiRecruitCongestionEntity>? = this@MonstMultiRecruitCongestionEntityJsonAdapter.constructorRef
            if (localConstructor == null) {
                localConstructor = MonstMultiRecruitCongestionEntity::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    CommonErrorEntity::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this@MonstMultiRecruitCongestionEntityJsonAdapter.constructorRef = localConstructor
            }
            // The synthetic constructor uses each bit still set to substitute that parameter's
            // default, so in the example congestion_level becomes 0 and error null; the trailing
            // null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(status, message, congestionLevel, error, mask, null)
        }
    }

    override fun toString(): String = StringBuilder(55).append("GeneratedJsonAdapter(").append("MonstMultiRecruitCongestionEntity").append(')').toString()
}
