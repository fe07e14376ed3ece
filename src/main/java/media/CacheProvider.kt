package media

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * One disk cache per folder name under the app's cache dir. A folder may be held by only one
 * SimpleCache at a time, so each cache is created once and then reused.
 */
object CacheProvider {
    private const val MAX_BYTES = 100L * 1024 * 1024

    private val caches = mutableMapOf<String, Cache>()

    @Synchronized
    fun getCache(context: Context, name: String): Cache {
        return caches.getOrPut(name) {
            val appContext = context.applicationContext
            SimpleCache(
                File(appContext.cacheDir, name),
                LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                StandaloneDatabaseProvider(appContext)
            )
        }
    }
}
