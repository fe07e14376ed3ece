/*
 * Realm link record pairing one ability type with one ability; it has no primary key, so duplicate
 * pairs can be stored.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject

@Keep
open class AbilityTypeRelationEntity : RealmObject() {
    var abilityType: AbilityTypeEntity? = null
    var ability: AbilityEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AbilityTypeRelationEntity
        // A null ability equals only a null ability; otherwise AbilityEntity.equals compares ids.
        if (if (ability != null) ability != that.ability else that.ability != null) return false
        return if (abilityType != null) abilityType == that.abilityType else that.abilityType == null
    }

    override fun hashCode(): Int {
        // The hash combines both ids, with null counting as 0: ability 5 and type 2 give 31*5+2 =
        // 157.
        var result = if (ability != null) ability!!.hashCode() else 0
        result = 31 * result + if (abilityType != null) abilityType!!.hashCode() else 0
        return result
    }
}
