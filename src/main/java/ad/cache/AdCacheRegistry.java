/*
 * Tracks which cached files belong to creatives that are still reachable in memory. addEntry pairs
 * a weak reference to a creative with the file list the cache store returns for it.
 * collectAliveEntries drops every entry whose creative has been garbage-collected and returns the
 * union of the file ids of the survivors. Both methods guard the entry list with the single lock
 * object.
 */
package ad.cache;

import app.ad.model.AdCreative;

import localcache.LocalCacheFileCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdCacheRegistry {
    public final Object lock;
    public final LocalCacheFileCollection cacheStore;
    /**
     * Replaced wholesale by collectAliveEntries; read and written only while holding lock.
     */
    public List<CacheEntry> entries;


    public AdCacheRegistry(LocalCacheFileCollection cacheStore) {
        this.lock = new Object();
        this.cacheStore = cacheStore;
        this.entries = new ArrayList<>();
    }

    /**
     * acids contains all of the alive acids, i.e. ones with non-null weak references to AdCreatives.
     */
    public Set collectAliveEntries() {
        final Set acids = new HashSet();
        final List<CacheEntry> aliveEntries = new ArrayList<>();
        synchronized (this.lock) {
            for (final CacheEntry entry : entries) {
                if (entry.ref.get() != null) {
                    aliveEntries.add(entry);
                    // Ids shared by several live creatives land in one set, so each appears once
                    // in the result.
                    acids.addAll(entry.ads);
                }
            }
            entries = aliveEntries;
        }
        return acids;
    }

    public void addEntry(AdCreative creative) {
        // The store call runs before the lock is taken; only the append to the list is
        // synchronized.
        final CacheEntry entry = new CacheEntry(new WeakReference<>(creative), cacheStore.getOrCreateFiles(creative));
        synchronized (this.lock) {
            entries.add(entry);
        }
    }

    private static class CacheEntry {
        public final List ads;
        public final WeakReference<AdCreative> ref;

        public CacheEntry(WeakReference<AdCreative> weakRef, List ids) {
            this.ref = weakRef;
            this.ads = ids;
        }
    }
}
