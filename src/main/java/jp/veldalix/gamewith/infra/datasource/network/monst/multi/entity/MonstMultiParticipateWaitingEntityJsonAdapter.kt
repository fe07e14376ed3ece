/*
 * Converts MonstMultiParticipateWaitingEntity to and from a JSON object with five keys. fromJson
 * walks the keys once, stores each value in a local and clears that key's bit in mask0. When all
 * five keys arrived it calls the primary constructor; otherwise the cached defaults constructor
 * fills in the missing ones. The three Int keys share intAdapter, and toJson writes all five keys
 * in the same order as options.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * MonstMultiParticipateWaiting の [JsonAdapter]です｡
 */
class MonstMultiParticipateWaitingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiParticipateWaitingEntity>() {
    /**
     * selectName returns the position in this list, so the order must match the when branches and
     * the mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "number_of_waiting", "timeout_seconds", "error")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val errorAdapter: JsonAdapter<CommonErrorEntity> = moshi.adapter(CommonErrorEntity::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<MonstMultiParticipateWaitingEntity>? = null

    override fun fromJson(reader: JsonReader): MonstMultiParticipateWaitingEntity {
        var status = 0
        var message: String? = null
        var numberOfWaiting = 0
        var timeoutSeconds = 0
        var error: CommonErrorEntity? = null
        // Bit n set means the key at index n has not been read; a duplicate key overwrites the
        // local and leaves its bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names outside options yield -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any Int key or for message throws, so these properties never
                    // receive null from JSON.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    numberOfWaiting = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number_of_waiting", "number_of_waiting", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    timeoutSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_seconds", "timeout_seconds", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Unlike the other keys, error accepts a JSON null.
                    error = errorAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 to 4 cleared, meaning every key was present; a missing "error",
        // for example, leaves mask0 at -16 and takes the reflective path.
        return if (mask0 == -32) {
            // message!! holds here because bit 1 is cleared only after a non-null string was
            // stored.
            MonstMultiParticipateWaitingEntity(status, message!!, numberOfWaiting, timeoutSeconds, error)
        } else {
            // Looked up on first use and kept in the volatile field; the extra Int carries the
            // mask, and the last parameter takes the marker, passed as null.
            val localConstructor = constructorRef ?: MonstMultiParticipateWaitingEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, CommonErrorEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(status, message, numberOfWaiting, timeoutSeconds, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonstMultiParticipateWaitingEntity?) {
        when (value) {
            // Callers that may pass null values need the adapter wrapped with nullSafe().
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> value.run {
                writer.beginObject()
                writer.name("status")
                intAdapter.toJson(writer, status)
                writer.name("message")
                stringAdapter.toJson(writer, message)
                writer.name("number_of_waiting")
                intAdapter.toJson(writer, number_of_waiting)
                writer.name("timeout_seconds")
                intAdapter.toJson(writer, timeout_seconds)
                writer.name("error")
                errorAdapter.toJson(writer, error)
                writer.endObject()
            }
        }
    }

    /**
     * 56 is 21 + 34 + 1, the exact length of the finished string.
     */
    override fun toString(): String = StringBuilder(56).apply { append("GeneratedJsonAdapter(").append("MonstMultiParticipateWaitingEntity").append(')') }.toString()
}
