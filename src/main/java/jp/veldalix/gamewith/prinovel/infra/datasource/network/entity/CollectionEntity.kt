/*
 * Models the JSON collection payload as Gson-bound classes: a root holding a result with lookup
 * tables, monsters and id-based relation rows. SimpleEntity is the shared id-and-name shape. Its
 * class-level adapter builds every property declared as SimpleEntity. Its equals and hashCode use
 * only id and the exact class, so the Set properties drop repeated ids. Monster properties use two
 * more adapters: one turns an array of ability and type pairs into an ordered map, the other keeps
 * only the "self" entry of an evolution object.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.network.entity

import androidx.annotation.Keep
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Keep
data class CollectionEntity(
    val result: Result
) {
    /**
     * Each Set property drops later array entries whose id equals an earlier one, while the List
     * properties keep every row, duplicates included.
     */
    @Keep
    data class Result(
        @SerializedName("ability") val abilities: Set<AbilityEntity>,
        @SerializedName("monst") val monsters: List<MonsterEntity>,
        @SerializedName("ability_type") val abilityTypes: Set<SimpleEntity>,
        @SerializedName("attribute_type") val attributeTypes: Set<SimpleEntity>,
        @SerializedName("hit_type") val hitTypes: Set<SimpleEntity>,
        @SerializedName("rarity_type") val rarityTypes: Set<SimpleEntity>,
        @SerializedName("take_type") val takeTypes: Set<SimpleEntity>,
        @SerializedName("value_type") val valueTypes: Set<SimpleEntity>,
        @SerializedName("monster_ability") val monsterAbilityRelations: List<MonsterAbilityRelation>,
        @SerializedName("ability_category") val abilityCategories: Set<SimpleEntity>,
        @SerializedName("ability_group") val abilityGroups: Set<SimpleEntity>,
        @SerializedName("ability_category_ability_group") val abilityCategoryGroupRelations: List<AbilityCategoryGroupRelation>,
        @SerializedName("ability_group_ability") val abilityGroupRelations: List<AbilityGroupRelation>
    ) {
        /**
         * AbilityEntity keeps SimpleEntity's equality by id, so the abilities set and the
         * AbilityTypeAdapter map keys merge entries by id, not shortName.
         */
        @Keep
        class AbilityEntity(val shortName: String) : SimpleEntity()

        /**
         * Being a data class, its generated equals and hashCode use the constructor properties and
         * replace SimpleEntity's id-based ones, so the inherited id and name take no part in them.
         */
        @Keep
        data class MonsterEntity(
            val shortName: String,
            val attribute: SimpleEntity,
            val rarity: SimpleEntity,
            val value: SimpleEntity,
            val articleId: Int,
            val take: SimpleEntity,
            val hit: SimpleEntity,
            @JsonAdapter(AbilityTypeAdapter::class)
            val ability: LinkedHashMap<AbilityEntity, SimpleEntity>?,
            @JsonAdapter(EvolutionTypeAdapter::class)
            val evolution: SimpleEntity,
            val iconUrl: String
        ) : SimpleEntity()

        /**
         * Gson builds every property declared as this type through SimpleEntityTypeAdapter, which
         * yields a plain SimpleEntity with only id and name set.
         */
        @Keep
        @JsonAdapter(value = SimpleEntityTypeAdapter::class)
        open class SimpleEntity {
            var id: Int = 0
            var name: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Requiring the same runtime class means an AbilityEntity never equals a plain
                // SimpleEntity with the same id.
                if (javaClass != other?.javaClass) return false

                if (id != (other as SimpleEntity).id) return false

                return true
            }

            override fun hashCode(): Int = id
        }

        /**
         * Each row links ids from the monster, ability and ability type tables; nothing here
         * checks that those ids exist.
         */
        @Keep
        data class MonsterAbilityRelation(
            val monsterId: Int,
            val abilityId: Int,
            val abilityTypeId: Int
        )

        @Keep
        data class AbilityCategoryGroupRelation(
            val abilityCategoryId: Int,
            val abilityGroupId: Int
        )

        @Keep
        data class AbilityGroupRelation(
            val abilityGroupId: Int,
            val abilityId: Int
        )

        class SimpleEntityTypeAdapter : TypeAdapter<SimpleEntity>() {
            /**
             * Parses the whole value into a tree first, so any shape is consumed; an object gives
             * a new SimpleEntity, anything else gives null.
             */
            override fun read(reader: JsonReader): SimpleEntity? {
                val element = JsonParser.parseReader(reader)
                return if (element.isJsonObject) {
                    val asJsonObject = element.asJsonObject
                    SimpleEntity().apply {
                        // Both "id" and "name" must be present, because a missing key makes the
                        // lookup null and the call on it throws.
                        id = asJsonObject["id"].asInt
                        name = asJsonObject["name"].asString
                    }

                } else {
                    null
                }
            }

            // Writing is not supported.
            override fun write(out: JsonWriter, value: SimpleEntity) {

            }
        }

        class AbilityTypeAdapter : TypeAdapter<LinkedHashMap<AbilityEntity, SimpleEntity>>() {
            /**
             * Reads an array of objects, each with an "ability" and an "ability_type" member, into
             * a map from ability to type that keeps array order.
             */
            override fun read(reader: JsonReader): LinkedHashMap<AbilityEntity, SimpleEntity> {
                // Snake-case naming lets AbilityEntity's shortName match a "short_name" key; the
                // ability type still goes through SimpleEntityTypeAdapter.
                val gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
                val map: LinkedHashMap<AbilityEntity, SimpleEntity> = LinkedHashMap()

                if (reader.peek() != null) {
                    for (item in JsonParser.parseReader(reader).asJsonArray) {
                        val ability =
                            gson.fromJson(item.asJsonObject["ability"], AbilityEntity::class.java)
                        val abilityType =
                            gson.fromJson(item.asJsonObject["ability_type"], SimpleEntity::class.java)

                        // Keys compare by id, so a repeated ability keeps its first key and
                        // position but takes the later type: pairs (5, A), (7, B), (5, C) give {5:
                        // C, 7: B}.
                        map[ability] = abilityType

                    }
                }
                return map
            }

            // Writing is not supported.
            override fun write(out: JsonWriter, value: LinkedHashMap<AbilityEntity, SimpleEntity>) {

            }
        }

        class EvolutionTypeAdapter : TypeAdapter<SimpleEntity>() {
            /**
             * Returns the "self" member only when it is the first member of the evolution object;
             * the rest of the object is consumed either way, so the reader ends up past the whole
             * object.
             */
            override fun read(reader: JsonReader): SimpleEntity? {
                val gson =
                    GsonBuilder().create()

                if (reader.peek() != null) {
                    reader.beginObject()
                    // Only the first name is tested: {"prev": …, "self": {…}} takes the null path
                    // below.
                    if ("self" == reader.nextName() && reader.peek() != null) {
                        // This reads the "self" value in place. Any later members are skipped before
                        // the endObject call below.
                        val self = gson.fromJson<SimpleEntity>(reader, SimpleEntity::class.java)
                        while (reader.hasNext()) { reader.nextName(); reader.skipValue() }
                        reader.endObject()
                        return self
                    }
                    // Skips the first member's value, then the remaining members, so the whole
                    // object is consumed before returning null.
                    reader.skipValue()
                    while (reader.hasNext()) { reader.nextName(); reader.skipValue() }
                    reader.endObject()
                }

                return null
            }

            // Writing is not supported.
            override fun write(out: JsonWriter, value: SimpleEntity) {

            }
        }
    }
}
