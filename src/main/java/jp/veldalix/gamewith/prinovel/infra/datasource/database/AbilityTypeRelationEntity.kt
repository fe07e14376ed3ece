/*
 * Defines a Realm join row that pairs an ability type with an ability. It has no primary key, so
 * its identity is the pair, compared through the id-based equals of both linked entities.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject

@Keep
open class AbilityTypeRelationEntity : RealmObject() {
    open var abilityType: AbilityTypeEntity? = null
        set(value) {
            field = value
        }

    open var ability: AbilityEntity? = null
        set(value) {
            field = value
        }

    /**
     * Equal when both the ability and the ability type match by their id-based equals. A null side
     * matches only a null on the other object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AbilityTypeRelationEntity

        if (ability != other.ability) return false
        if (abilityType != null) {
            if (abilityType != other.abilityType) return false
        } else {
            if (other.abilityType != null) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the two ids together. Ability id 3 and type id 2 give 31*3+2 = 95, and a null side
        // adds 0.
        var result = ability?.hashCode() ?: 0
        result = 31 * result + (abilityType?.hashCode() ?: 0)
        return result
    }
}
