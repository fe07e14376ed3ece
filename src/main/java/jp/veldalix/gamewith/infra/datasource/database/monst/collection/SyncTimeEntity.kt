/*
 * Realm-stored object with two integer time fields, lastSyncTime and lastCheckTime, both starting
 * at zero.
 */
package jp.veldalix.gamewith.infra.datasource.database.monst.collection

import androidx.annotation.Keep

import io.realm.RealmObject

@Keep
open class SyncTimeEntity : RealmObject() {
    var lastSyncTime: Int = 0
    var lastCheckTime: Int = 0
}
