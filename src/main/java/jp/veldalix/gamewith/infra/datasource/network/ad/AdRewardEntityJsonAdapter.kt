/*
 * Reads and writes AdRewardEntity as JSON with the keys url and ad_unit_id, handing each value to
 * Moshi's adapter for its type. fromJson needs both keys with non-null values and skips any other
 * key; toJson writes both keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRewardEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AdRewardEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "ad_unit_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "adUnitId")

    override fun fromJson(reader: JsonReader): AdRewardEntity {
        var url: String? = null
        var adUnitId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for url, 1 for ad_unit_id and -1 for any other key, whose name
            // and value are then skipped; if a key repeats, its last value wins. A JSON null
            // throws here, while a missing key throws only after the loop.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> adUnitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adUnitId", "ad_unit_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"u","ad_unit_id":5,"extra":1} gives AdRewardEntity("u", 5); the
        // missing-property checks run in argument order, so with both keys absent url is the one
        // reported.
        return AdRewardEntity(
            url ?: throw Util.missingProperty("url", "url", reader),
            adUnitId ?: throw Util.missingProperty("adUnitId", "ad_unit_id", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdRewardEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("ad_unit_id")
        intAdapter.toJson(writer, value.adUnitId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdRewardEntity)"
}
