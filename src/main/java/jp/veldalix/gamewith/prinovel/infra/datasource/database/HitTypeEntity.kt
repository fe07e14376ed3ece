/*
 * Defines a Realm-stored hit-type lookup row with a unique integer id and a name, referenced from
 * monster rows.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class HitTypeEntity : RealmObject() {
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
