/*
 * Realm record for an attribute type, keyed uniquely by id, holding a name.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AttributeTypeEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null
}
