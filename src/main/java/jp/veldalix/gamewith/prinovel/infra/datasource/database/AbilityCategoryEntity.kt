/*
 * Defines a Realm-stored category row, keyed by an integer id, that holds a name and a list of
 * linked ability group rows.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class AbilityCategoryEntity : RealmObject() {
    /**
     * Realm keeps this key unique, so two rows left at the default 0 would share one key.
     */
    @PrimaryKey
    open var id: Int = 0
        set(value) {
            field = value
        }

    open var name: String? = null
        set(value) {
            field = value
        }

    /**
     * Stays null until assigned, so readers must handle a category that has no group list.
     */
    open var groups: RealmList<AbilityGroupEntity>? = null
        set(value) {
            field = value
        }
}
