/*
 * Builds Play Integrity IntegrityManager instances from the injected application context. Each
 * call goes through IntegrityManagerFactory.create.
 */
package integrity

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class IntegrityManagerProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun createIntegrityManager(): IntegrityManager {
        return IntegrityManagerFactory.create(context)
    }
}
