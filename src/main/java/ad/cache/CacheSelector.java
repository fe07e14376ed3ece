/*
 * Deletes every locally cached file whose name is not in the given keep collection. Names to drop
 * are first collected from the cache store; each is then removed from the store and deleted
 * through the remover. The first failed deletion is returned at once and later files stay in
 * place; otherwise success is returned.
 */
package ad.cache;

import app.cache.disk.ResourceRemover;

import localcache.LocalCacheFileCollection;

import result.FileResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CacheSelector {
    public final AdCacheRegistry cacheRegistry;
    public final ResourceRemover fetcher;
    public final LocalCacheFileCollection cacheStore;

    public CacheSelector(ResourceRemover fetcher,
                         AdCacheRegistry cacheRegistry,
                         LocalCacheFileCollection cacheStore) {
        this.fetcher = fetcher;
        this.cacheRegistry = cacheRegistry;
        this.cacheStore = cacheStore;
    }

    public FileResult loadFirstSuccessful(Collection<String> thresholdMs) {
        // Collected into a separate set first, so deletions do not run while iterating the store's
        // name list.
        final Set<String> bufferSize = new HashSet<String>();
        for (final String media : (List<String>) cacheStore.getLocalFileNames()) {
            if (!thresholdMs.contains(media)) {
                bufferSize.add(media);
            }
        }
        for (final String media : bufferSize) {
            cacheStore.removeLocalFile(media);
            final FileResult connectTimeoutMs = fetcher.deleteWithMarker(media);
            if (!connectTimeoutMs.ok) {
                return connectTimeoutMs;
            }
        }
        return FileResult.success();
    }
}
