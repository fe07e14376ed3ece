/*
 * Realm record pairing a unique primary-key id with an optional name.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class TakeTypeEntity : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
}
