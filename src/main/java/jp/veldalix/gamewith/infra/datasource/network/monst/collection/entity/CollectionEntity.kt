/*
 * Models the Gson-parsed response of a collection request: one result holding id-keyed lookup
 * tables and lists of id relations. The tables are Sets of TypeEntity or its subclasses, whose
 * equality is by class and id, so repeated rows in the JSON collapse into one element. The
 * relation classes hold only integer ids and join the tables through those ids. TypeEntityAdapter
 * turns JSON objects into plain TypeEntity instances, and monsters combine their own fields with
 * embedded type objects.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.collection.entity

import androidx.annotation.Keep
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
     * Set-typed fields drop entries whose ids repeat, while List-typed fields keep every row in
     * JSON order, duplicates included.
     */
    @Keep
    data class Result(
            @SerializedName("ability")
            val abilities: Set<AbilityEntity>,
            @SerializedName("monst")
            val monsters: List<MonsterEntity>,
            @SerializedName("ability_type")
            val abilityTypes: Set<TypeEntity>,
            @SerializedName("attribute_type")
            val attributeTypes: Set<TypeEntity>,
            @SerializedName("hit_type")
            val hitTypes: Set<TypeEntity>,
            @SerializedName("rarity_type")
            val rarityTypes: Set<TypeEntity>,
            @SerializedName("take_type")
            val takeTypes: Set<TypeEntity>,
            @SerializedName("value_type")
            val valueTypes: Set<TypeEntity>,
            @SerializedName("monster_ability")
            val monsterAbilityRelations: List<MonsterAbilityRelation>,
            @SerializedName("ability_category")
            val abilityCategories: Set<TypeEntity>,
            @SerializedName("ability_group")
            val abilityGroups: Set<TypeEntity>,
            @SerializedName("ability_category_ability_group")
            val abilityCategoryGroupRelations: List<AbilityCategoryGroupRelation>,
            @SerializedName("ability_group_ability")
            val abilityGroupRelations: List<AbilityGroupRelation>
    ) {

        @JsonAdapter(TypeEntityAdapter::class)
        open class TypeEntity {
            var id: Int = 0
            var name: String? = null

            // Entities of the same class are equal when their ids match
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Comparing javaClass rather than using is means a TypeEntity and an AbilityEntity
                // that share id 3 are unequal, even though both hash to 3.
                if (other == null || javaClass != other.javaClass) return false

                other as TypeEntity

                if (id != other.id) return false

                return true
            }

            /**
             * Hashing by id alone keeps equal entities in the same bucket, which matches equals.
             */
            override fun hashCode(): Int {
                return id
            }
        }

        class TypeEntityAdapter : TypeAdapter<TypeEntity>() {
            // Writing is not supported; nothing is emitted
            override fun write(out: JsonWriter, value: TypeEntity) {}

            override fun read(reader: JsonReader): TypeEntity? {
                // The whole value is parsed into a tree first, so its shape can be checked before
                // any field is read.
                val json = JsonParser().parse(reader)

                if (json.isJsonObject) {
                    val obj = json.asJsonObject

                    // The result is always a plain TypeEntity, never a subclass, and id and name
                    // are read directly, so the object must carry both keys.
                    return TypeEntity().also { entity ->
                        entity.id = obj["id"].asInt
                        entity.name = obj["name"].asString
                    }
                }

                // Any value that is not an object, such as a JSON null or a number, yields null.
                return null
            }
        }

        /**
         * It keeps TypeEntity's equals and hashCode by id, so the abilities Set dedups by id, not
         * shortName.
         */
        @Keep
        class AbilityEntity(val shortName: String) : TypeEntity()

        /**
         * As a data class, MonsterEntity gets equals and hashCode generated from its constructor
         * properties, which replace the id-based versions in TypeEntity, so monsters compare by
         * these fields rather than by id.
         */
        @Keep
        data class MonsterEntity(
                val shortName: String,
                val attribute: TypeEntity,
                val rarity: TypeEntity,
                val value: TypeEntity,
                val articleId: Int,
                val take: TypeEntity,
                val hit: TypeEntity,
                @JsonAdapter(AbilityMapAdapter::class)
                val ability: LinkedHashMap<AbilityEntity, TypeEntity>?,
                @JsonAdapter(TypeEntityAdapter::class)
                val evolution: TypeEntity,
                val iconUrl: String
        ) : TypeEntity()

        /**
         * Each row holds only integer ids, which resolve to entities by looking up equal ids in
         * the Result tables.
         */
        @Keep
        data class MonsterAbilityRelation(
                val monsterId: Int,
                val abilityId: Int,
                val abilityTypeId: Int
        )

        /**
         * Each row pairs one category id with one group id.
         */
        @Keep
        data class AbilityCategoryGroupRelation(
                val abilityCategoryId: Int,
                val abilityGroupId: Int
        )

        /**
         * Each row pairs one group id with one ability id.
         */
        @Keep
        data class AbilityGroupRelation(
                val abilityGroupId: Int,
                val abilityId: Int
        )
    }

}
