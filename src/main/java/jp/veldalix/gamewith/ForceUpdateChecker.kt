package jp.veldalix.gamewith

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import jp.veldalix.gamewith.internal.sdkwrapper.RemoteConfigWrapper

/**
 * Sends the user to the Play Store listing when the remote config says this version must be
 * updated. Runs on each return of the process to the foreground and when the splash asks. With no
 * remote config bound into the graph there is nothing to ask, and nothing happens.
 */
@Singleton
class ForceUpdateChecker @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteConfig: Optional<RemoteConfigWrapper>
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        check()
    }

    fun check() {
        val config = remoteConfig.orElse(null) ?: return
        config.fetchConfig()
        if (config.getIsUpdateRequired()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
