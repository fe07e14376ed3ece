/*
 * A Moshi adapter for String fields that converts incoming strings to NFC form and writes values
 * through unchanged, so decoded text compares consistently.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.text.TextUtils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.text.Normalizer

class NormalizingStringAdapter : JsonAdapter<String>() {
    override fun toJson(out: JsonWriter, value: String?) {
        writeString(out, value)
    }

    /**
     * Any token that is not a string, such as null, a number or an object, is skipped and decoded
     * as "", so the result is never null.
     */
    override fun fromJson(input: JsonReader): String {
        if (input.peek() == JsonReader.Token.STRING) {
            // 文字列が取れた場合のみNFCで正規化する
            var value = input.nextString()
            // Empty strings skip normalization and are returned as read.
            if (TextUtils.isEmpty(value).not()) {
                value = Normalizer.normalize(value, Normalizer.Form.NFC)
            }
            return value
        } else {
            input.skipValue()
            return ""
        }
    }

    fun writeString(out: JsonWriter, value: String?) {
        out.value(value)
    }
}
