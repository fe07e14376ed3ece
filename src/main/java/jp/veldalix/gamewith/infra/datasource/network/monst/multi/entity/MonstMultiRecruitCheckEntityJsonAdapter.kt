/*
 * Converts MonstMultiRecruitCheckEntity to and from a six-key JSON object. fromJson collects each
 * key into a local and clears its bit in mask0. It then uses the primary constructor when all six
 * keys were read, or the cached reflective defaults constructor otherwise. Only status and
 * expire_seconds reject JSON null; the nested entity, message and error adapters may return null.
 * toJson writes all six keys in options order.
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
 * MonstMultiRecruitCheckEntity の [JsonAdapter]です｡
 */
class MonstMultiRecruitCheckEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiRecruitCheckEntity>() {
    /**
     * The index order here fixes both the when branches and the bits 1, 2, 4, 8, 16 and 32 in
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "quest_info", "condition_info", "message", "expire_seconds", "error")

    /**
     * Shared by status and expire_seconds.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")
    /**
     * The nested quest and condition objects are parsed by whatever adapters the Moshi instance
     * supplies for those types.
     */
    private val questInfoAdapter: JsonAdapter<QuestInfoEntity> = moshi.adapter(QuestInfoEntity::class.java, emptySet(), "quest_info")
    private val conditionInfoAdapter: JsonAdapter<ConditionInfoEntity> = moshi.adapter(ConditionInfoEntity::class.java, emptySet(), "condition_info")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val errorAdapter: JsonAdapter<CommonErrorEntity> = moshi.adapter(CommonErrorEntity::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<MonstMultiRecruitCheckEntity>? = null

    override fun fromJson(reader: JsonReader): MonstMultiRecruitCheckEntity {
        var status = 0
        var questInfo: QuestInfoEntity? = null
        var conditionInfo: ConditionInfoEntity? = null
        var message: String? = null
        var expireSeconds = 0
        var error: CommonErrorEntity? = null
        // Starts with all bits set, meaning no key has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Throws on JSON null instead of keeping the default 0.
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null is stored as null and still clears bit 1, so the declared
                    // default is not applied.
                    questInfo = questInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    conditionInfo = conditionInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    expireSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expire_seconds", "expire_seconds", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    error = errorAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared; a body with only "status" leaves mask0 at -2, so the
        // other five values come from the declared defaults.
        return if (mask0 == -64) {
            MonstMultiRecruitCheckEntity(status, questInfo, conditionInfo, message, expireSeconds, error)
        } else {
            // Found by reflection once and then reused; the parameter list is the six properties,
            // the Int mask and the marker.
            val localConstructor = constructorRef ?: MonstMultiRecruitCheckEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, QuestInfoEntity::class.java, ConditionInfoEntity::class.java, String::class.java, Int::class.javaPrimitiveType, CommonErrorEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Values passed for keys whose bit is still set are replaced by the declared defaults.
            localConstructor.newInstance(status, questInfo, conditionInfo, message, expireSeconds, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonstMultiRecruitCheckEntity?) {
        when (value) {
            // Callers that may pass null must wrap the adapter with nullSafe().
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> value.run {
                writer.beginObject()
                writer.name("status")
                intAdapter.toJson(writer, status)
                writer.name("quest_info")
                questInfoAdapter.toJson(writer, quest_info)
                writer.name("condition_info")
                conditionInfoAdapter.toJson(writer, condition_info)
                writer.name("message")
                stringAdapter.toJson(writer, message)
                writer.name("expire_seconds")
                intAdapter.toJson(writer, expire_seconds)
                writer.name("error")
                errorAdapter.toJson(writer, error)
                writer.endObject()
            }
        }
    }

    /**
     * 50 equals 21 + 28 + 1, the length of the finished string.
     */
    override fun toString(): String = StringBuilder(50).apply { append("GeneratedJsonAdapter(").append("MonstMultiRecruitCheckEntity").append(')') }.toString()
}
