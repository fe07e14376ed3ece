/*
 * Defines a Realm-stored ability type row keyed by id. Like abilities, it compares and hashes by
 * id only, which the relation entity relies on.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityTypeEntity : RealmObject() {
    @PrimaryKey
    open var id: Int = 0
        set(value) {
            field = value
        }

    open var name: String? = null
        set(value) {
            field = value
        }

    /**
     * Same runtime class and same id mean equal, whatever the name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AbilityTypeEntity

        if (id != other.id) return false

        return true
    }

    /**
     * The id is the hash, so type id 2 hashes to 2.
     */
    override fun hashCode(): Int {
        return id
    }
}
