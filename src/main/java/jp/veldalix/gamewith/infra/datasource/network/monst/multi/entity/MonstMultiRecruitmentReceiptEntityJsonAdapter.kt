/*
 * Serializes MonstMultiRecruitmentReceiptEntity with Moshi's streaming API and parses it back.
 * fromJson matches keys by index against options, keeps each value in a local and clears one mask
 * bit per key seen. After the object closes, a fully cleared mask leads to the direct constructor.
 * Otherwise the reflectively found default-argument constructor supplies defaults for absent keys.
 * toJson always emits all seven keys in declaration order.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

class MonstMultiRecruitmentReceiptEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MonstMultiRecruitmentReceiptEntity>() {
    /**
     * The index order must match the fromJson branches: 0 status through 6 error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "native_app_launch_url", "message", "launch_url", "expire_seconds", "detailed_error", "error")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet<Annotation>(), "status"
    )
    /**
     * Non-null String adapter shared by both URL fields; a null result from it is turned into an
     * error where each URL is read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet<Annotation>(), "native_app_launch_url"
    )
    /**
     * Kept apart from stringAdapter because message may legitimately be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet<Annotation>(), "message"
    )
    private val detailedErrorAdapter: JsonAdapter<DetailedError?> = moshi.adapter<DetailedError?>(
        DetailedError::class.java,
        emptySet<Annotation>(),
        "detailed_error"
    )
    private val errorAdapter: JsonAdapter<CommonErrorEntity?> = moshi.adapter<CommonErrorEntity?>(
        CommonErrorEntity::class.java,
        emptySet<Annotation>(),
        "error"
    )
    @Volatile
    private var constructorRef: Constructor<MonstMultiRecruitmentReceiptEntity>? = null

    override fun toJson(writer: JsonWriter, value: MonstMultiRecruitmentReceiptEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("status")
            this.intAdapter.toJson(writer, value.status)
            writer.name("native_app_launch_url")
            this.stringAdapter.toJson(writer, value.native_app_launch_url)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, value.message)
            writer.name("launch_url")
            this.stringAdapter.toJson(writer, value.launch_url)
            writer.name("expire_seconds")
            this.intAdapter.toJson(writer, value.expire_seconds)
            writer.name("detailed_error")
            this.detailedErrorAdapter.toJson(writer, value.detailed_error)
            writer.name("error")
            this.errorAdapter.toJson(writer, value.error)
            writer.endObject()
        }
    }

    override fun fromJson(reader: JsonReader): MonstMultiRecruitmentReceiptEntity? = reader.run {
        var status: Int = 0
        // The URL locals are nullable only so that a missing key can be detected; each stays null
        // until its key is read.
        var nativeAppLaunchUrl: String? = null
        var message: String? = null
        var launchUrl: String? = null
        var expireSeconds: Int = 0
        var detailedError: DetailedError? = null
        var error: CommonErrorEntity? = null
        beginObject()
        // Bits: 1 status, 2 native_app_launch_url, 4 message, 8 launch_url, 0x10 expire_seconds,
        // 0x20 detailed_error, 0x40 error; a bit still set marks an absent key.
        var mask = -1

        loop@ while (hasNext()) {
            when (selectName(this@MonstMultiRecruitmentReceiptEntityJsonAdapter.options)) {
                -1 -> {
                    skipName()
                    skipValue()
                }
                0 -> {
                    status = intAdapter.fromJson(this) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", this)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for either URL throws here instead of becoming the
                    // empty-string default; only a missing key gets that default.
                    nativeAppLaunchUrl = stringAdapter.fromJson(this) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("native_app_launch_url", "native_app_launch_url", this)
                    mask = mask and 2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(this)
                    mask = mask and 4.inv()
                }
                3 -> {
                    launchUrl = stringAdapter.fromJson(this)  ?: throw com.squareup.moshi.internal.Util.unexpectedNull("launch_url", "launch_url", this)
                    mask = mask and 8.inv()
                }
                4 -> {
                    expireSeconds = intAdapter.fromJson(this) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("expire_seconds", "expire_seconds", this)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // detailed_error and error accept null, matching their nullable properties.
                    detailedError = detailedErrorAdapter.fromJson(this)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    error = errorAdapter.fromJson(this)
                    mask = mask and 0x40.inv()
                }
                else -> Unit
            }
        }
        endObject()

        // -128 is ~0x7F, meaning all seven keys were present; the as String casts hold because
        // each URL branch either assigned a non-null value or threw.
        if (mask == -128) {
            MonstMultiRecruitmentReceiptEntity(status, nativeAppLaunchUrl as String, message, launchUrl as String, expireSeconds, detailedError, error)
        } else {
            var localConstructor: Constructor<MonstMultiRecruitmentReceiptEntity>? = this@MonstMultiRecruitmentReceiptEntityJsonAdapter.constructorRef
            if (localConstructor == null) {
                // The parameter types must match the compiled synthetic constructor: primitive int
                // for each non-null Int, then the extra int mask and the DefaultConstructorMarker.
                localConstructor = MonstMultiRecruitmentReceiptEntity::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DetailedError::class.java,
                    CommonErrorEntity::class.java,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this@MonstMultiRecruitmentReceiptEntityJsonAdapter.constructorRef = localConstructor
            }
            // Example: a body with only status and launch_url gives mask -1 & ~1 & ~8 = -10. Bits
            // 2, 4, 0x10, 0x20 and 0x40 are still set, so native_app_launch_url becomes "",
            // message null, expire_seconds 0 and both errors null. The null locals passed in those
            // slots are ignored.
            localConstructor.newInstance(status, nativeAppLaunchUrl, message, launchUrl, expireSeconds, detailedError, error, mask, null)
        }
    }

    override fun toString(): String = StringBuilder(56).append("GeneratedJsonAdapter(").append("MonstMultiRecruitmentReceiptEntity").append(')').toString()
}
