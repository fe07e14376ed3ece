/*
 * Realm record for an ability group, keyed uniquely by id, holding only a name.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityGroupEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null
}
