/*
 * Realm record of the same shape: a unique primary-key id and a nullable name.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ValueTypeEntity : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
}
