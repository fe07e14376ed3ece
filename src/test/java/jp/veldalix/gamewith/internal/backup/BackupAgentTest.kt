/*
 * Builds the backup agent through Robolectric, then uses reflection to read two private fields:
 * the helper map of the agent's dispatcher, and the preference-group array of the helper stored
 * under "prefs". The test therefore checks the registration state itself rather than any accessor.
 */
package jp.veldalix.gamewith.internal.backup

import android.app.backup.SharedPreferencesBackupHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** When Android's backup creates the agent, the login preferences file is registered under "prefs". */
@RunWith(RobolectricTestRunner::class)
class BackupAgentTest {
    @Test
    fun backsUpTheLoginPreferencesFile() {
        val agent = Robolectric.buildBackupAgent(BackupAgent::class.java).create().get()

        // mHelpers is private to the dispatcher, so reflection is the only way in, and a renamed
        // field breaks this lookup.
        val helpers = agent.dispatcher.let { dispatcher ->
            dispatcher.javaClass.getDeclaredField("mHelpers").apply { isAccessible = true }.get(dispatcher) as Map<*, *>
        }
        val helper = helpers["prefs"] as SharedPreferencesBackupHelper
        val groups = SharedPreferencesBackupHelper::class.java.getDeclaredField("mPrefGroups")
            .apply { isAccessible = true }.get(helper) as Array<*>
        // The expected file name is derived from agent.packageName, so it follows the package
        // name.
        assertArrayEquals(arrayOf("${agent.packageName}.auth"), groups)
    }
}
