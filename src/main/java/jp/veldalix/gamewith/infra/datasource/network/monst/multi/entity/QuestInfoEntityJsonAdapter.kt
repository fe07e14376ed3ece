/*
 * Converts QuestInfoEntity to and from a JSON object whose keys match the property names. toJson
 * writes all five strings in a fixed order. fromJson accepts the keys in any order and records in
 * a bit mask which ones it saw. When every key is present it calls the plain constructor;
 * otherwise it calls the Kotlin defaults constructor, which it finds by reflection and caches in
 * constructorRef. One shared string adapter handles every field.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<QuestInfoEntity>() {
    /**
     * Key table for selectName; a key's index here is both its when-branch and its mask bit.
     */
    private val options: JsonReader.Options
    /**
     * Serves all five properties, since each is a String.
     */
    private val stringAdapter: JsonAdapter<String>
    /**
     * Caches the reflective defaults constructor; volatile so a lookup stored by one thread is
     * seen by others, and a race only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<QuestInfoEntity>? = null
    init {
        this.options = JsonReader.Options.of("subquest_name", "quest_name", "icon_url", "category", "article_url")
        this.stringAdapter = moshi.adapter<String>(String::class.java,
                emptySet(), "subquest_name")
    }
    override fun toJson(writer: JsonWriter, value: QuestInfoEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is always written, so an empty-string value appears as "" rather than
            // being left out.
            writer.beginObject()
            writer.name("subquest_name")
            this.stringAdapter.toJson(writer, value.subquest_name)
            writer.name("quest_name")
            this.stringAdapter.toJson(writer, value.quest_name)
            writer.name("icon_url")
            this.stringAdapter.toJson(writer, value.icon_url)
            writer.name("category")
            this.stringAdapter.toJson(writer, value.category)
            writer.name("article_url")
            this.stringAdapter.toJson(writer, value.article_url)
            writer.endObject()
        }
    }
    /**
     * Missing keys take the declared defaults, but a key that is present with a JSON null throws a
     * JsonDataException instead.
     */
    override fun fromJson(reader: JsonReader): QuestInfoEntity {
        var result: String? = null
        var result_1: String? = null
        var result_2: String? = null
        var result_3: String? = null
        var result_4: String? = null
        reader.beginObject()
        // Each property read clears its bit; the remaining set bits select the defaults to apply.
        var mask = -1

        while(true) {
            while(true) {
                while(reader.hasNext()) {
                    val e: JsonDataException
                    when(reader.selectName(this.options)) {
                        -1 -> {
                            // Keys not in options are skipped together with their values, so extra
                            // fields are ignored.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            result = this.stringAdapter.fromJson(reader)
                            if (result == null) {
                                e = Util.unexpectedNull("subquest_name", "subquest_name", reader)
                                throw e
                            }

                            // Clears bit 0: -1 and -2 gives -2. A repeated key overwrites the
                            // earlier value and leaves the bit cleared.
                            mask = mask and -2
                        }
                        1 -> {
                            result_1 = this.stringAdapter.fromJson(reader)
                            if (result_1 == null) {
                                e = Util.unexpectedNull("quest_name", "quest_name", reader)
                                throw e
                            }

                            mask = mask and -3
                        }
                        2 -> {
                            result_2 = this.stringAdapter.fromJson(reader)
                            if (result_2 == null) {
                                e = Util.unexpectedNull("icon_url", "icon_url", reader)
                                throw e
                            }

                            mask = mask and -5
                        }
                        3 -> {
                            result_3 = this.stringAdapter.fromJson(reader)
                            if (result_3 == null) {
                                e = Util.unexpectedNull("category", "category", reader)
                                throw e
                            }

                            mask = mask and -9
                        }
                        4 -> {
                            result_4 = this.stringAdapter.fromJson(reader)
                            if (result_4 == null) {
                                e = Util.unexpectedNull("article_url", "article_url", reader)
                                throw e
                            }

                            mask = mask and -17
                        }
                    }
                }

                reader.endObject()
                // -32 means the low five bits are all cleared, so every key was read and each
                // result is non-null.
                if (mask == -32) {
                    return QuestInfoEntity(result!!, result_1!!, result_2!!, result_3!!, result_4!!)
                }

                // Example: if only quest_name and icon_url are present, -1 and -3 and -5 gives -7,
                // leaving bits 0, 3 and 4 set, so subquest_name, category and article_url get
                // their defaults.
                var constructor = this.constructorRef
                if (constructor == null) {
                    constructor = QuestInfoEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                }

                // The values passed for set bits are nulls that the defaults constructor ignores;
                // the trailing null fills the DefaultConstructorMarker parameter.
                val instance = constructor!!.newInstance(result, result_1, result_2, result_3, result_4, mask, null)
                return instance
            }
        }
    }

    override fun toString(): String {
        // 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
        // parenthesis.
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("QuestInfoEntity").append(')').toString()
    }
}
