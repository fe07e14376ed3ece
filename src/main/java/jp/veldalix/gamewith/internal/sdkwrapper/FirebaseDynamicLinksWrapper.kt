/*
 * Resolves Dynamic Link data from an Intent, giving onSuccess nullable data or onFailure the
 * exception.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

import android.content.Intent
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

interface FirebaseDynamicLinksWrapper {
    fun resolveDynamicLink(intent: Intent, onSuccess: (PendingDynamicLinkData?) -> Unit, onFailure: (Exception) -> Unit)
}
