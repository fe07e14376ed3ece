/*
 * Realm-stored lookup row with the same shape as TakeTypeEntity: a unique integer id and a
 * nullable name.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ValueTypeEntity : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
}
