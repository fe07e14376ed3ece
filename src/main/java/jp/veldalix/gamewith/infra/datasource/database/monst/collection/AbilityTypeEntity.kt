/*
 * Realm record for an ability type, keyed by id, with a name; equality and the hash depend on id
 * alone.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityTypeEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AbilityTypeEntity
        return this.id == that.id
    }

    /**
     * The hash is the id itself, which matches equals: id 3 hashes to 3.
     */
    override fun hashCode(): Int {
        return this.id
    }
}
