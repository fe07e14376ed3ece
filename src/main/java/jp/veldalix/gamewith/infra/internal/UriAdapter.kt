/*
 * Moshi adapter that turns JSON strings into android Uri values and writes a Uri back as its
 * string form. Reading consumes the whole JSON value, so any non-string value, such as a number,
 * object or null, is skipped and yields null instead of an error.
 */
package jp.veldalix.gamewith.infra.internal

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import javax.inject.Inject

class UriAdapter @Inject constructor() : JsonAdapter<Uri?>() {
    override fun fromJson(reader: JsonReader): Uri? {
        return reader.readJsonValue().let { if (it is String) Uri.parse(it) else null }
    }

    override fun toJson(writer: JsonWriter, value: Uri?) {
        // A null Uri is written as a JSON null.
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value.toString())
    }
}
