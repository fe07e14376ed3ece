/*
 * Realm record for one ability, keyed by id, with a full name, a short name and a link to its
 * group.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null

    var shortName: String? = null

    var group: AbilityGroupEntity? = null

    /**
     * Equality and the hash rest on id alone, so id 7 hashes to 7 whatever the names hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AbilityEntity
        return this.id == that.id
    }

    override fun hashCode(): Int {
        return this.id
    }
}
