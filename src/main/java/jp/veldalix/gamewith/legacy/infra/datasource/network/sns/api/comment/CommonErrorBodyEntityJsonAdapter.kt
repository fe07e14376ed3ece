/*
 * Converts between JSON and CommonErrorBodyEntity by reading the single "error" key and handing
 * its object to the CommonErrorEntity adapter taken from the same Moshi instance. Reading throws
 * if "error" is absent or explicitly null, and any other key is skipped.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CommonErrorBodyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CommonErrorBodyEntity>() {

            /**
             * selectName returns 0 when the key is "error" and -1 for any other key, which the
             * when below relies on.
             */
            private val options: JsonReader.Options = JsonReader.Options.of("error")

                    private val commonErrorEntityAdapter: JsonAdapter<CommonErrorEntity> = moshi.adapter<CommonErrorEntity>(CommonErrorEntity::class.java, emptySet<Annotation>(),
                    "error")

                    /**
                     * The capacity 43 equals the output length: 21 characters for
                     * "GeneratedJsonAdapter(", 21 for the class name and 1 for the closing
                     * parenthesis.
                     */
                    override fun toString(): String = buildString(43) {
                append("GeneratedJsonAdapter(").append("CommonErrorBodyEntity")
                append(')')
        }

            override fun fromJson(reader: JsonReader): CommonErrorBodyEntity {
                var error: CommonErrorEntity? = null

                reader.beginObject()
                while (reader.hasNext()) {
                    // If "error" appears twice, the later value overwrites the earlier one.
                    when (reader.selectName(options)) {
                        0 -> error = commonErrorEntityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("error", "error", reader)
                        -1 -> {
                            // Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()

                // A body with no "error" key reaches here with error still null and throws instead
                // of building an entity.
                return CommonErrorBodyEntity(
                        error = error ?: throw Util.missingProperty("error", "error", reader)
                )
        }

        /**
         * A null value throws rather than writing a JSON null.
         */
        override fun toJson(writer: JsonWriter, value_: CommonErrorBodyEntity?) {
                if (value_ == null) {
                        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }

                writer.beginObject()
                writer.name("error")
                commonErrorEntityAdapter.toJson(writer, value_.error)
                writer.endObject()
        }
}
