/*
 * Supplies the Android N version check that WebViewEx uses to choose file-backed state, and
 * deletes the cache directory holding those state files on an IO coroutine without waiting for it.
 */
package jp.veldalix.gamewith.internal.extensions.android.webkit

import android.content.Context
import jp.veldalix.gamewith.internal.Logger2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WebViewUtils {
    /**
     * WebView State の cache file への保存を使うかどうか (Android N 以降)
     */
    fun isStateSavingSupported(): Boolean =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N

    /**
     * Cache Directory の WebViewState cache を削除する
     */
    fun clearStateCacheFile(context: Context) {
        // Below N, no state files are ever written.
        if (!WebViewUtils.isStateSavingSupported()) return // Not needed
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val cache = File(context.cacheDir.path, WEBVIEW_CACHE_PATH)
                when {
                    // Only a directory is removed; a plain file with that name stays.
                    cache.exists() && cache.isDirectory -> cache.deleteRecursively()
                }
            } catch (e: IOException) {
                Logger2.logThrowable(e)
            }
        }
    }

    /**
     * Must equal the directory name used in WebViewEx.
     */
    private const val WEBVIEW_CACHE_PATH = "gamewith_webview_state"
}
