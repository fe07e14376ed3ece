/*
 * Defines a Realm-stored ability row keyed by id, with a link to its group. Equality and hashing
 * depend on the id alone, so collections and the relation entity treat abilities with the same id
 * as one.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityEntity : RealmObject() {
    open var group: AbilityGroupEntity? = null
        set(value) {
            field = value
        }

    @PrimaryKey
    open var id: Int = 0
        set(value) {
            field = value
        }

    open var name: String? = null
        set(value) {
            field = value
        }

    open var shortName: String? = null
        set(value) {
            field = value
        }

    /**
     * Equal only when the runtime class and id both match; name, shortName and group are ignored.
     * Realm-managed instances are generated proxy subclasses, so a managed and an unmanaged
     * ability with the same id compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AbilityEntity

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes to the id itself, so id 7 hashes to 7, which matches the id-only equals.
     */
    override fun hashCode(): Int {
        return id
    }
}
