/*
 * Realm record for an ability category, keyed uniquely by id, holding a name and a nullable list
 * of its ability groups.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityCategoryEntity : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var name: String? = null

    var groups: RealmList<AbilityGroupEntity>? = null
}
