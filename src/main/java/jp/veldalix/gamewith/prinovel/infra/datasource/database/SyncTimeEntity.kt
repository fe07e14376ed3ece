/*
 * Realm record storing the last sync and check times as Ints, both defaulting to zero.
 */
package jp.veldalix.gamewith.prinovel.infra.datasource.database

import androidx.annotation.Keep

import io.realm.RealmObject

@Keep
open class SyncTimeEntity : RealmObject() {
    var lastSyncTime: Int = 0
    var lastCheckTime: Int = 0
}
