/*
 * Moshi adapter that reads and writes OfferWallUrlApiEntity as a JSON object whose only field is
 * the string "url". fromJson walks the object's keys, hands the url value to stringAdapter and
 * skips any other key. It throws if url is null or missing. toJson writes back the same one-field
 * shape.
 */
package jp.veldalix.gamewith.infra.datasource.network.offerwall.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferWallUrlApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OfferWallUrlApiEntity>() {

    /**
     * selectName returns 0 for "url" and -1 for any other name, which drives the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): OfferWallUrlApiEntity? {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws. If "url" appears twice, the last value wins.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown keys are dropped, so {"url":"x","extra":1} yields url "x".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without url, such as {}, fails here after the whole object is consumed.
        return OfferWallUrlApiEntity(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OfferWallUrlApiEntity?) {
        if (value == null) {
            // A null value is rejected here; the adapter has to be wrapped with nullSafe() to
            // write it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("OfferWallUrlApiEntity").append(')').toString()
    }
}
