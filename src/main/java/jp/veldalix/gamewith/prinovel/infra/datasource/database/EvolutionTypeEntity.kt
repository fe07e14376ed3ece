/*
 * Defines a Realm-stored evolution lookup row, keyed by a unique integer id and carrying a name,
 * that monster rows link to.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class EvolutionTypeEntity : RealmObject() {
    @PrimaryKey
    open var id: Int = 0
        set(value) {
            field = value
        }

    open var name: String? = null
        set(value) {
            field = value
        }
}
