/*
 * Reads and writes CommonErrorEntity JSON with one shared String adapter for "code", "message" and
 * "type". A bitmask records which keys were present. When all three appear, the data class
 * constructor is called directly. Otherwise the synthetic defaults constructor is looked up
 * reflectively once, cached, and called with the mask so that missing fields take their declared
 * empty-string defaults. An explicit JSON null for any field throws, and unknown keys are skipped.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CommonErrorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CommonErrorEntity>() {

            /**
             * The indexes 0, 1 and 2 here must line up with the when branches and with mask bits
             * 0, 1 and 2.
             */
            private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "type")

                    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class
                    .java, emptySet<Annotation>(), "code")

                    /**
                     * Being volatile lets a constructor cached by one thread be seen by the
                     * others. Two threads racing here only repeat the lookup.
                     */
                    @Volatile
                    private var constructorRef: Constructor<CommonErrorEntity>? = null

                    /**
                     * The capacity 39 is 21 characters of prefix, 17 of class name and 1 closing
                     * parenthesis.
                     */
                    override fun toString(): String = buildString(39) {
                append("GeneratedJsonAdapter(").append("CommonErrorEntity")
                append(')')
        }

            override fun fromJson(reader: JsonReader): CommonErrorEntity {
                var code: String? = null

                var message: String? = null

                var type: String? = null

                // Each bit set means the parameter's default value is used.
                var mask0 = -1
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                        0 -> {
                            code = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("code", "code", reader)
                            // Clearing bit 0 marks code as supplied. 0xfffffffe is every bit
                            // except the lowest.
                            mask0 = mask0 and 0xfffffffe.toInt()
                        }
                        1 -> {
                            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                            // Clears bit 1 to mark message as supplied.
                            mask0 = mask0 and 0xfffffffd.toInt()
                        }
                        2 -> {
                            type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                            // Clears bit 2 to mark type as supplied.
                            mask0 = mask0 and 0xfffffffb.toInt()
                        }
                        -1 -> {
                            // Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()

                // With all three keys read, bits 0–2 are cleared from -1, leaving 0xfffffff8. For
                // example, if only code and type arrive, the mask is 0xfffffffa, bit 1 is still
                // set, and the else branch supplies the default message.
                return if (mask0 == 0xfffffff8.toInt()) {
                        CommonErrorEntity(
                                code = code as String,
                                message = message as String,
                                type = type as String
                        )
                } else {
                        // The synthetic constructor takes the three values, the Int mask and a
                        // marker argument.
                        @Suppress("UNCHECKED_CAST")
                        val constructor: Constructor<CommonErrorEntity> = this.constructorRef ?:
                        CommonErrorEntity::class.java.getDeclaredConstructor(String::class.java, String::class
                                .java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                .also { this.constructorRef = it }
                        // For each set bit the constructor ignores the null passed for that field
                        // and uses its declared default. The trailing null fills the marker slot.
                        constructor.newInstance(code, message, type, mask0, null)
                }
        }

        /**
         * All three fields are always written in a fixed order, including empty strings.
         */
        override fun toJson(writer: JsonWriter, value_: CommonErrorEntity?) {
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }

                writer.beginObject()
                writer.name("code")
                stringAdapter.toJson(writer, value_.code)
                writer.name("message")
                stringAdapter.toJson(writer, value_.message)
                writer.name("type")
                stringAdapter.toJson(writer, value_.type)
                writer.endObject()
        }
}
