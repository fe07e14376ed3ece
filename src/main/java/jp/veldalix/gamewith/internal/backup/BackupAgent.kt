/*
 * Registers the auth SharedPreferences file, named by UserPreferences, with Android key-value
 * backup under the helper key "prefs".
 */
package jp.veldalix.gamewith.internal.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences

class BackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        super.onCreate()
        val prefs = UserPreferences.getAuthPreferencesName(this)
        addHelper("prefs", SharedPreferencesBackupHelper(this, prefs))
    }
}
