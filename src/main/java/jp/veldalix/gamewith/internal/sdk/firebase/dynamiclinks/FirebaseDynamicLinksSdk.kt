/*
 * Wraps the Firebase Dynamic Links lookup so callers pass an Intent and receive either the pending
 * link data, which may be null, or the failure through callbacks.
 */
package jp.veldalix.gamewith.internal.sdk.firebase.dynamiclinks

import android.content.Intent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

object FirebaseDynamicLinksSdk {

    fun getDynamicLink(intent: Intent, onSuccess: ((PendingDynamicLinkData?) -> Unit), onFailure: ((Exception) -> Unit)) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(onSuccess)
            .addOnFailureListener(onFailure)
    }
}
