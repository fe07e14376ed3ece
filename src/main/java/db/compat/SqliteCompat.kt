/*
 * Helpers on a nullable SupportSQLiteDatabase: isWriteAheadLogEnabled always returns false, and
 * execSql always throws UnsupportedOperationException, whatever the receiver.
 */
package db.compat

import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    @Suppress("DEPRECATION")
    fun SupportSQLiteDatabase?.isWriteAheadLogEnabled(): Boolean {
        return false
    }

    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    fun SupportSQLiteDatabase?.execSql(sql: String, bindArgs: Array<out Any?>?) {
        throw UnsupportedOperationException()
    }
}
