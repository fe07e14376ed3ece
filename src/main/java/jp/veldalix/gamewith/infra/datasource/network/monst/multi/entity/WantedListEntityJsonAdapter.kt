/*
 * Converts WantedListEntity to and from JSON, delegating the ints, the nested QuestInfoEntity,
 * ConditionsEntity and ItemType to adapters fetched from Moshi once at construction. fromJson
 * reads keys in any order and clears one mask bit for each key it sees. It builds the object
 * directly when all six keys were read, and otherwise through the reflective Kotlin defaults
 * constructor cached in constructorRef. toJson always writes all six keys, including itemType.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WantedListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WantedListEntity>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    /**
     * QuestInfoEntity is marked for generated adapters, so Moshi hands back
     * QuestInfoEntityJsonAdapter; any failure that adapter raises propagates out of this fromJson.
     */
    private val questInfoAdapter: JsonAdapter<QuestInfoEntity>
    private val conditionsAdapter: JsonAdapter<ConditionsEntity>
    private val itemTypeAdapter: JsonAdapter<ItemType>
    /**
     * Caches the reflective defaults constructor; volatile so a lookup stored by one thread is
     * seen by others, and a race only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WantedListEntity>? = null
    init {
        this.options = JsonReader.Options.of("recruitment_number", "quest_info", "participation_number", "congestion", "conditions", "itemType")
        // Integer.TYPE requests Moshi's adapter for primitive int; one instance serves
        // recruitment_number, participation_number and congestion.
        this.intAdapter = moshi.adapter<Int>(Integer.TYPE,
                emptySet(), "recruitment_number")
        this.questInfoAdapter = moshi.adapter<QuestInfoEntity>(QuestInfoEntity::class.java,
                emptySet(), "quest_info")
        this.conditionsAdapter = moshi.adapter<ConditionsEntity>(ConditionsEntity::class.java,
                emptySet(), "conditions")
        this.itemTypeAdapter = moshi.adapter<ItemType>(ItemType::class.java,
                emptySet(), "itemType")
    }
    override fun toJson(writer: JsonWriter, value: WantedListEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // quest_info and conditions are written in place by their own adapters, and all six
            // keys are always emitted.
            writer.beginObject()
            writer.name("recruitment_number")
            this.intAdapter.toJson(writer, value.recruitment_number)
            writer.name("quest_info")
            this.questInfoAdapter.toJson(writer, value.quest_info)
            writer.name("participation_number")
            this.intAdapter.toJson(writer, value.participation_number)
            writer.name("congestion")
            this.intAdapter.toJson(writer, value.congestion)
            writer.name("conditions")
            this.conditionsAdapter.toJson(writer, value.conditions)
            writer.name("itemType")
            this.itemTypeAdapter.toJson(writer, value.itemType)
            writer.endObject()
        }
    }
    override fun fromJson(reader: JsonReader): WantedListEntity {
        // The three ints start at 0, not null, because the reflective call below cannot pass null
        // into a primitive int parameter; when a key is absent, its set mask bit makes the
        // constructor use the declared default instead.
        var result: Int? = 0
        var result_1: QuestInfoEntity? = null
        var result_2: Int? = 0
        var result_3: Int? = 0
        var result_4: ConditionsEntity? = null
        // Object-typed results may stay null; the defaults constructor replaces them while their
        // bit is still set.
        var result_5: ItemType? = null
        reader.beginObject()
        // Each property read clears its bit; the remaining set bits select the defaults to apply.
        var mask = -1

        while(true) {
            while(true) {
                while(reader.hasNext()) {
                    val e: JsonDataException
                    when(reader.selectName(this.options)) {
                        -1 -> {
                            // Unknown keys and their values are skipped.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            // A JSON null here throws rather than falling back to 0, since only an
                            // absent key counts as missing.
                            result = this.intAdapter.fromJson(reader)
                            if (result == null) {
                                e = Util.unexpectedNull("recruitment_number", "recruitment_number", reader)
                                throw e
                            }

                            mask = mask and -2
                        }
                        1 -> {
                            result_1 = this.questInfoAdapter.fromJson(reader)
                            if (result_1 == null) {
                                e = Util.unexpectedNull("quest_info", "quest_info", reader)
                                throw e
                            }

                            mask = mask and -3
                        }
                        2 -> {
                            result_2 = this.intAdapter.fromJson(reader)
                            if (result_2 == null) {
                                e = Util.unexpectedNull("participation_number", "participation_number", reader)
                                throw e
                            }

                            mask = mask and -5
                        }
                        3 -> {
                            result_3 = this.intAdapter.fromJson(reader)
                            if (result_3 == null) {
                                e = Util.unexpectedNull("congestion", "congestion", reader)
                                throw e
                            }

                            mask = mask and -9
                        }
                        4 -> {
                            result_4 = this.conditionsAdapter.fromJson(reader)
                            if (result_4 == null) {
                                e = Util.unexpectedNull("conditions", "conditions", reader)
                                throw e
                            }

                            mask = mask and -17
                        }
                        5 -> {
                            result_5 = this.itemTypeAdapter.fromJson(reader)
                            if (result_5 == null) {
                                e = Util.unexpectedNull("itemType", "itemType", reader)
                                throw e
                            }

                            // Clears bit 5: together the six masks -2, -3, -5, -9, -17 and -33
                            // clear bits 0 through 5.
                            mask = mask and -33
                        }
                    }
                }

                reader.endObject()
                // -64 has the low six bits cleared, meaning every key was read at least once, so
                // the !! casts cannot fail.
                if (mask == -64) {
                    return WantedListEntity(result!!, result_1!!, result_2!!, result_3!!, result_4!!, result_5!!)
                }

                // Example: a payload with every key except itemType ends with mask -32, with only
                // bit 5 set, so this path runs and itemType takes its declared default.
                var constructor = this.constructorRef
                if (constructor == null) {
                    // Signature of the Kotlin defaults constructor: the six properties, an int
                    // mask and a DefaultConstructorMarker.
                    constructor = WantedListEntity::class.java.getDeclaredConstructor(Integer.TYPE, QuestInfoEntity::class.java, Integer.TYPE, Integer.TYPE, ConditionsEntity::class.java, ItemType::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                }

                // The null passed last fills the marker parameter.
                val instance = constructor!!.newInstance(result, result_1, result_2, result_3, result_4, result_5, mask, null)
                return instance
            }
        }
    }

    override fun toString(): String {
        // 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
        // parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("WantedListEntity").append(')').toString()
    }
}
