/*
 * Defines a Realm-stored attribute lookup row: a unique integer id and a name that monster rows
 * point to.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AttributeTypeEntity : RealmObject() {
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
